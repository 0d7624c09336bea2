/*
 * Rate prompt built on the shared marketing dialog, with its own message and button texts: a
 * positive answer marks the app as rated in the config and opens the rating screen, and a negative
 * one clears the counter kept toward the next rate prompt.
 */
package com.ralvevex.app7018.view.dialog;

import android.content.Context;

import com.ralvevex.app7018.R;
import com.ralvevex.app7018.component.stat.MarketingPopupConfig;
import com.ralvevex.app7018.util.IntentUtilsKt;

public class RateDialogHelper extends BaseMarketingDialog {

    private static final String TAG  = "RateDialogHelper";

    public RateDialogHelper(Context context, MarketingPopupConfig config, int brandColor) {
        super(context, config, brandColor, TAG,
                R.string.RATE_DIALOG_MESSAGE,
                R.string.RATE_DIALOG_OK,
                R.string.RATE_DIALOG_CANCEL);
    }

    @Override
    protected void onPositiveButtonClicked(Context context, MarketingPopupConfig config) {
        // The rated flag is set before the intent starts, so the config records the choice before
        // control passes to the rating screen.
        config.setIsRatedTrue();
        IntentUtilsKt.openRateApp(context);
    }

    @Override
    protected void onNegativeButtonClicked(Context context, MarketingPopupConfig config) {
        config.clearTillRateCounter();
    }

}
