/*
 * Draws a green outline arc that sweeps clockwise from the bottom of a centred square, growing
 * from 0 to 360 degrees over 500 ms. onMeasure sets the arc bounds, startAnimation runs a
 * ValueAnimator whose update listener stores each angle in mProgress and redraws, and onDraw uses
 * mProgress as the sweep. A registered listener is called when the sweep reaches 360, and
 * stopAnimation clears the arc and cancels the run.
 */
package com.ralvevex.app7018.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgress extends View {

    private static final int START_ANGLE = 90;
    private static final int START_VALUE = 0;
    private static final int END_VALUE = 360;

    private static final int ANIMATION_DURATION = 500;
    /**
     * Computed once at class load from system density and truncated, so at density 2.625 the
     * stroke is 5 px and PADDING is 20 px.
     */
    private static final int ARC_WIDTH_PX = dpToPx(2);
    private static final int CIRCLE_COLOR = Color.parseColor("#5CB99E");
    private static final int PADDING = ARC_WIDTH_PX * 4;

    private RectF mArcRect = new RectF();

    private float mProgress = 0;

    private Paint mCirclePaint;

    private ValueAnimator mProgressAnimator;
    private OnAnimationEndListener mOnAnimationEndListener;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initAnimationCircle();
        initProgressAnimator();
    }

    private void initAnimationCircle() {
        mCirclePaint = new Paint();
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStrokeWidth(ARC_WIDTH_PX);
        mCirclePaint.setColor(CIRCLE_COLOR);
    }

    private void initProgressAnimator() {
        // Integer degrees let the update listener test for exactly 360, the value the animator
        // gives on its final frame.
        mProgressAnimator = ValueAnimator.ofInt(START_VALUE, END_VALUE);
        mProgressAnimator.setDuration(ANIMATION_DURATION);
    }

    /**
     * Uses system resources because it runs in a static initializer, where no view Context is
     * available.
     */
    private static int dpToPx(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int)(dp * density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Here "width" holds the size from the height spec and "height" the size from the width
        // spec; the offsets below follow the same swap.
        int width = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Example: a 200x300 view with no padding and PADDING 16 gives diameter 200, left 0, top
        // 50, so the arc rect is (16, 66, 184, 234).
        int diameter = Math.min(height, width) - getPaddingLeft();
        float offsetWidth = height / 2 - diameter / 2;
        float offsetHeight = width / 2 - diameter / 2;
        mArcRect.set(offsetWidth + PADDING, offsetHeight + PADDING,
                offsetWidth + diameter - PADDING,
                offsetHeight + diameter - PADDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Angles run clockwise from 3 o'clock, so 90 starts at the bottom; useCenter false draws
        // only the stroke.
        canvas.drawArc(mArcRect, START_ANGLE, mProgress, false, mCirclePaint);
    }

    public void startAnimation() {
        // Clearing old listeners stops repeated calls from stacking them, which would fire the end
        // callback more than once.
        mProgressAnimator.removeAllUpdateListeners();
        mProgressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mProgress = (int)valueAnimator.getAnimatedValue();
                if (mOnAnimationEndListener != null && mProgress == END_VALUE) {
                    mOnAnimationEndListener.onProgressAnimationEnd();
                }
                invalidate();
            }
        });
        mProgressAnimator.start();
    }

    public void stopAnimation() {
        mProgress = 0;
        invalidate();
        if (mProgressAnimator != null) {
            mProgressAnimator.cancel();
        }
    }

    public void setOnAnimationEndListener(OnAnimationEndListener onAnimationEndListener) {
        mOnAnimationEndListener = onAnimationEndListener;
    }

    public interface OnAnimationEndListener {
        void onProgressAnimationEnd();
    }
}
