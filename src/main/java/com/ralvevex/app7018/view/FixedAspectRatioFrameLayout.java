/*
 * Sizes a frame layout to the largest box of a fixed width-to-height ratio that fits the space its
 * parent offers. The ratio comes from XML attributes at construction or from setAspectRatio, and
 * onMeasure turns it into exact specs for FrameLayout's own measuring of children.
 */
package com.ralvevex.app7018.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ralvevex.app7018.R;

public class FixedAspectRatioFrameLayout extends FrameLayout {

    private int mAspectRatioWidth;
    private int mAspectRatioHeight;

    public FixedAspectRatioFrameLayout(Context context) {
        super(context);
        init(context, null);
    }

    public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FixedAspectRatioFrameLayout);
        // Attribute index 1 sets the width term and index 0 the height term, so missing attributes
        // give 4:3.
        mAspectRatioWidth = a.getInt(1, 4);
        mAspectRatioHeight = a.getInt(0, 3);
        a.recycle();
    }

    /**
     * Both terms must be nonzero because onMeasure divides by each, and requestLayout makes the
     * new ratio apply on the next measure pass.
     */
    public void setAspectRatio(int widthRatio, int heightRatio) {
        mAspectRatioWidth = widthRatio;
        mAspectRatioHeight = heightRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int originalWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int originalHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        int calculatedHeight = originalWidth * mAspectRatioHeight / mAspectRatioWidth;
        int finalWidth, finalHeight;
        // Only the spec sizes are used, not their modes: offered 1000x600 at 4:3, the height from
        // width is 750, too tall, so the box becomes 800x600.
        if (calculatedHeight > originalHeight) {
            finalWidth = originalHeight * mAspectRatioWidth / mAspectRatioHeight;
            finalHeight = originalHeight;
        } else {
            finalWidth = originalWidth;
            finalHeight = originalWidth * mAspectRatioHeight / mAspectRatioWidth;
        }
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(finalWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(finalHeight, View.MeasureSpec.EXACTLY));
    }
}
