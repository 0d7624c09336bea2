/*
 * Builds one horizontal step marker for a stepped questions flow. The constructor inflates the
 * row, then tints two circular backgrounds with the brand color it is given. The owner sets the
 * step number, shows or hides the dotted divider, and marks the step selected. Selecting advances
 * the indicator flipper, gives the step image the tinted selected background with an animation,
 * and paints the three dots with the tinted normal background. Both drawables are created once
 * during construction and reused by later calls.
 */
package com.ralvevex.app7018.view.questions;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;

import com.ralvevex.app7018.R;
import com.ralvevex.app7018.util.extension.android.DrawableKt;

public class StepView extends LinearLayout {

    private Drawable mBackgroundSelected;
    private Drawable mBackgroundNormal;
    private ImageView mStepIv;
    private LinearLayout mStepDivider;
    private TextView mStepNumberTv;
    private ViewFlipper mStepIndicatorViewFlipper;
    private View dots1, dots2, dots3;

    public StepView(Context context, int brandColor) {
        super(context);
        init(brandColor);
    }

    private void init(int brandColor) {
        setOrientation(LinearLayout.HORIZONTAL);

        // Inflating with this view as root attaches the layout's children here, so the lookups
        // below search this view's own children.
        View stepView = inflate(getContext(), R.layout.content_step, this);

        mStepIv = (ImageView) stepView.findViewById(R.id.step_iv);
        mStepDivider = (LinearLayout) stepView.findViewById(R.id.dots_container);
        mStepIndicatorViewFlipper = (ViewFlipper) stepView.findViewById(R.id.step_indicator_view_flipper);
        mStepNumberTv = (TextView) stepView.findViewById(R.id.step_number_tv);
        dots1 = stepView.findViewById(R.id.dot_1);
        dots2 = stepView.findViewById(R.id.dot_2);
        dots3 = stepView.findViewById(R.id.dot_3);

        setBrandColor(brandColor);
    }

    private void setBrandColor(int brandColor) {
        initDrawables();

        // The selected background must be a layer list with a GradientDrawable in the
        // selected_background layer, or these casts throw. Only that layer takes the brand color;
        // other layers keep theirs.
        LayerDrawable ld = (LayerDrawable) mBackgroundSelected;
        GradientDrawable selectedDrawable = (GradientDrawable) ld.findDrawableByLayerId(R.id.selected_background);
        selectedDrawable.setColor(brandColor);

        DrawableKt.colorizeDrawable(mBackgroundNormal, brandColor);
    }

    private void initDrawables() {
        mBackgroundSelected = ContextCompat.getDrawable(getContext(),
                R.drawable.background_circular_selected);
        mBackgroundNormal = ContextCompat.getDrawable(getContext(),
                R.drawable.background_circular_normal);
    }

    public void setDividerVisibility(boolean isVisible) {
        mStepDivider.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setStepNumber(int number) {
        mStepNumberTv.setText(String.valueOf(number));
    }

    public void setStepSelected() {
        changeDotsBackground();

        // showNext moves one child forward on every call, so selecting the same step twice
        // advances the flipper twice.
        mStepIndicatorViewFlipper.showNext();

        mStepIv.setBackground(mBackgroundSelected);
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.step_animation);
        mStepIv.startAnimation(anim);
    }

    private void changeDotsBackground() {
        dots1.setBackground(mBackgroundNormal);
        dots2.setBackground(mBackgroundNormal);
        dots3.setBackground(mBackgroundNormal);
    }
}
