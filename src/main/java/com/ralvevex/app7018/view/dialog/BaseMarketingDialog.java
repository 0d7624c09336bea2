/*
 * Shows an AlertDialog whose content is a MarketingDialogView tinted with the brand color, with a
 * message and two button labels taken from constructor string resources. Subclasses decide what
 * each choice does through the two abstract callbacks, which receive the stored context and popup
 * config. Cancelling the dialog is handled like the negative button. Each button dismisses the
 * dialog after its callback runs, and every call to show builds a new dialog and view.
 */
package com.ralvevex.app7018.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.ralvevex.app7018.R;
import com.ralvevex.app7018.component.stat.MarketingPopupConfig;

import timber.log.Timber;

public abstract class BaseMarketingDialog {

    private final Context mContext;
    private final MarketingPopupConfig mMarketingPopupConfig;
    private final int mBrandColor;

    private final String mLogTag;
    @StringRes
    private final int mDialogMessageId;
    @StringRes
    private final int mPositiveButtonTextId;
    @StringRes
    private final int mNegativeButtonTextId;

    /**
     * Runs on a positive button tap; the dialog is dismissed right after it returns.
     */
    protected abstract void onPositiveButtonClicked(Context context, MarketingPopupConfig config);

    /**
     * Runs on a negative button tap and also when the dialog is cancelled, so it may run without
     * any button tap.
     */
    protected abstract void onNegativeButtonClicked(Context context, MarketingPopupConfig config);

    public BaseMarketingDialog(Context context,
                               MarketingPopupConfig marketingPopupConfig,
                               @ColorInt int brandColor,
                               String tag,
                               @StringRes int message,
                               @StringRes int positiveButton,
                               @StringRes int negativeButton) {
        mContext = context;
        mMarketingPopupConfig = marketingPopupConfig;
        mBrandColor = brandColor;
        mLogTag = tag;
        mDialogMessageId = message;
        mPositiveButtonTextId = positiveButton;
        mNegativeButtonTextId = negativeButton;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final MarketingDialogView dialogView = new MarketingDialogView(mContext, mBrandColor);
        dialogView.setMessage(mDialogMessageId);
        builder.setView(dialogView);
        // Cancelling, for example with Back, does not pass through the buttons, so this routes it
        // to the negative callback.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Timber.d(mLogTag, "onCancel");
                onNegativeButtonClicked(mContext, mMarketingPopupConfig);
            }
        });
        final AlertDialog dialog = builder.create();
        // The animation style is set on the created dialog's window before show, so the dialog's
        // appearance uses it.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        // Display the custom alert dialog on interface
        dialog.show();

        // Initialize the positive action button
        dialogView.setPositiveButton(mPositiveButtonTextId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.d(mLogTag, "onClick, positive");
                onPositiveButtonClicked(mContext, mMarketingPopupConfig);
                // The callback runs before dismiss. Dismiss does not fire the cancel listener, so
                // the negative callback does not also run.
                dialog.dismiss();
            }
        });

        // Initialize the negative action button
        dialogView.setNegativeButton(mNegativeButtonTextId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.d(mLogTag, "onClick, negative");
                onNegativeButtonClicked(mContext, mMarketingPopupConfig);
                // Callback first, then dismiss, as with the positive button, so the negative
                // callback runs once per tap.
                dialog.dismiss();
            }
        });
    }

}
