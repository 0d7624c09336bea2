/*
 * Share prompt built on the shared marketing dialog: a positive answer marks sharing as done and
 * sends the stored URL as shared text, and a negative one doubles the config's share time
 * threshold.
 */
package com.ralvevex.app7018.view.dialog;

import android.content.Context;

import com.ralvevex.app7018.R;
import com.ralvevex.app7018.component.stat.MarketingPopupConfig;
import com.ralvevex.app7018.util.IntentUtilsKt;

public class ShareDialogHelper extends BaseMarketingDialog {

    private static final String TAG  = "ShareDialogHelper";

    /**
     * Set once in the constructor and read only when the positive button is clicked, where it
     * becomes the text handed to the share intent.
     */
    private final String mShareUrl;

    public ShareDialogHelper(Context context, MarketingPopupConfig config, int brandColor, String shareUrl) {
        super(context, config, brandColor, TAG,
                R.string.SHARE_DIALOG_MESSAGE,
                R.string.SHARE_DIALOG_OK,
                R.string.SHARE_DIALOG_CANCEL);
        mShareUrl = shareUrl;
    }

    @Override
    protected void onPositiveButtonClicked(Context context, MarketingPopupConfig config) {
        config.setIsSharedTrue();
        IntentUtilsKt.startShareTextIntent(context, mShareUrl);
    }

    @Override
    protected void onNegativeButtonClicked(Context context, MarketingPopupConfig config) {
        config.doubleShareTimeThreshold();
    }

}
