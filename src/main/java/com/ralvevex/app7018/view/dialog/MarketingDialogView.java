/*
 * Vertical LinearLayout forming the marketing dialog body. It holds an inflated message, then a
 * positive button filled with the brand color, then a negative button in a fixed light grey.
 * Everything is built in the constructor. So setMessage and the two button setters can be called
 * right after construction to supply text and click listeners.
 */
package com.ralvevex.app7018.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import com.ralvevex.app7018.R;

import timber.log.Timber;

@SuppressLint("ViewConstructor")
public class MarketingDialogView extends LinearLayout {

    private static final int SIDE_PADDING_DP = 15;

    private final int mBrandColor;
    private TextView mMessageView;

    private TextView mPositiveButton;
    private TextView mNegativeButton;

    public MarketingDialogView(Context context, @ColorInt int brandColor) {
        super(context);
        mBrandColor = brandColor;
        init();
    }

    private void init() {
        Timber.d("init");
        setOrientation(VERTICAL);

        // 15 dp is used on all four sides; at density 2.0, dp2px gives 30 px.
        int sidePadding = dp2px(SIDE_PADDING_DP);
        setPadding(sidePadding, sidePadding, sidePadding, sidePadding);

        // With a non-null root, View.inflate attaches the layout's contents to this view and
        // returns this view. The message lookup therefore searches this view's own children, and
        // the message ends up above the buttons.
        View messageView = inflate(getContext(), R.layout.marketing_dialog_layout, this);
        mMessageView = (TextView) messageView.findViewById(R.id.message);

        // Buttons are appended after the inflated message, positive above negative.
        mPositiveButton = createMarketingDialogPositiveButton(getContext(), this, mBrandColor);
        addView(mPositiveButton);
        mNegativeButton = createMarketingDialogNegativeButton(getContext(), this);
        addView(mNegativeButton);
    }

    private TextView createMarketingDialogPositiveButton(Context context, ViewGroup parent,
            @ColorInt int brandColor) {
        return createMarketingDialogButton(context, parent, brandColor, R.layout.content_marketing_dialog_positive_button);
    }

    private TextView createMarketingDialogNegativeButton(Context context, ViewGroup parent) {
        return createMarketingDialogButton(context, parent, Color.parseColor("#f6f6f6"), R.layout.content_marketing_dialog_negative_button);
    }

    private TextView createMarketingDialogButton(Context context, ViewGroup parent,
            @ColorInt int brandColor, @LayoutRes int layout) {
        // Inflating against the parent with attachToRoot false keeps the layout params declared in
        // the XML without adding the view; init adds it.
        TextView button = (TextView) LayoutInflater.from(context).inflate(layout, parent, false);
        // The button layout's background must be a GradientDrawable (a shape), or this cast throws
        // ClassCastException.
        GradientDrawable buttonBackground = (GradientDrawable) button.getBackground();
        buttonBackground.setColor(brandColor);
        // A zero-width stroke removes any border the shape declares.
        buttonBackground.setStroke(0, 0);
        return button;
    }

    public void setMessage(@StringRes int stringResourceId) {
        mMessageView.setText(stringResourceId);
    }

    public void setPositiveButton(@StringRes int stringResourceId, OnClickListener clickListener) {
        mPositiveButton.setText(stringResourceId);
        mPositiveButton.setOnClickListener(clickListener);
    }

    public void setNegativeButton(@StringRes int stringResourceId, OnClickListener clickListener) {
        mNegativeButton.setText(stringResourceId);
        mNegativeButton.setOnClickListener(clickListener);
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. At density 1.5, 15 dp gives 22.5,
     * which becomes 23 px rather than 22.
     */
    private int dp2px(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

}
