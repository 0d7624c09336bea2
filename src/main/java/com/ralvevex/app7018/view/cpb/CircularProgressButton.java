/*
 * A button that switches between idle, in-progress, complete and error looks based on an integer
 * progress value. setProgress maps the value to a state. morphTo then sets the label, clickability
 * and spinner, and fades the alpha from 0.6 up to 1. While that fade runs, new values are only
 * stored. Before each morph a StateManager is given the button through saveProgress, and when the
 * fade ends it is given it again through checkState. In the progress state, onDraw draws a
 * rotating arc over the button. Labels come from styled attributes, and the idle label defaults to
 * the button's own text.
 */
package com.ralvevex.app7018.view.cpb;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.ralvevex.app7018.R;

public class CircularProgressButton extends AppCompatButton {

    /**
     * Progress 0 means idle, -1 means error and 100 means success and is also the default maximum.
     * setProgressStart uses 50 to enter the in-progress state.
     */
    public static final int IDLE_STATE_PROGRESS = 0;
    public static final int ERROR_STATE_PROGRESS = -1;
    public static final int SUCCESS_STATE_PROGRESS = 100;
    public static final int INDETERMINATE_STATE_PROGRESS = 50;

    private static final long MORPH_DURATION = 400L;
    private static final long SPIN_DURATION = 1000L;

    private enum State {IDLE, PROGRESS, COMPLETE, ERROR}

    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mIndicatorBounds = new RectF();
    private StateManager mStateManager;
    private State mState = State.IDLE;
    private CharSequence mIdleText;
    private CharSequence mCompleteText;
    private CharSequence mErrorText;
    private int mProgress;
    /**
     * Any progress at or above this value counts as complete.
     */
    private int mMaxProgress = SUCCESS_STATE_PROGRESS;
    private boolean mIndeterminateProgressMode;
    /**
     * True while the fade runs. During that time setProgress records the value but does not change
     * state.
     */
    private boolean mMorphingInProgress;
    /**
     * The arc's start angle, from 0 to 360, advanced by the spin animator.
     */
    private float mSpinAngle;
    private ValueAnimator mSpinAnimator;

    public CircularProgressButton(Context context) {
        super(context);
        init(context, null);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircularProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The TypedArray is recycled in the finally block, so it is released even if a read
        // throws. The indicator colour defaults to white.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressButton);
        try {
            mIdleText = attributes.getString(R.styleable.CircularProgressButton_cpb_textIdle);
            mCompleteText = attributes.getString(R.styleable.CircularProgressButton_cpb_textComplete);
            mErrorText = attributes.getString(R.styleable.CircularProgressButton_cpb_textError);
            mIndicatorPaint.setColor(attributes.getColor(R.styleable.CircularProgressButton_cpb_colorIndicator, Color.WHITE));
        } finally {
            attributes.recycle();
        }
        // Without an idle-label attribute, the current text becomes the idle label. With one, that
        // label is shown right away.
        if (mIdleText == null) {
            mIdleText = getText();
        } else {
            setText(mIdleText);
        }
        mIndicatorPaint.setStyle(Paint.Style.STROKE);
        mIndicatorPaint.setStrokeCap(Paint.Cap.ROUND);
        // A 3dp stroke with round caps on both ends of the arc.
        mIndicatorPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mStateManager = new StateManager(this);
    }

    /**
     * Replaces the background with a solid shape with 24dp corners, and makes the text and the
     * indicator white.
     */
    public void setFilledStyle(int color) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(getResources().getDisplayMetrics().density * 24);
        setBackground(background);
        setTextColor(Color.WHITE);
        mIndicatorPaint.setColor(Color.WHITE);
    }

    public void setIdleText(CharSequence idleText) {
        mIdleText = idleText;
        // Outside the idle state the new label is only stored, and it appears when the button
        // returns to idle.
        if (mState == State.IDLE) {
            setText(idleText);
        }
    }

    public void setIndeterminateProgressMode(boolean indeterminateProgressMode) {
        mIndeterminateProgressMode = indeterminateProgressMode;
    }

    public boolean isIndeterminateProgressMode() {
        return mIndeterminateProgressMode;
    }

    public void setProgressStart() {
        setProgress(INDETERMINATE_STATE_PROGRESS);
    }

    public void setProgressSuccess() {
        setProgress(SUCCESS_STATE_PROGRESS);
    }

    public void setProgressError() {
        setProgress(ERROR_STATE_PROGRESS);
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * For example, 100 or more gives COMPLETE and 1 to 99 gives PROGRESS. -1 gives ERROR, and 0 or
     * any other negative value, such as -5, gives IDLE.
     */
    public void setProgress(int progress) {
        mProgress = progress;
        if (mMorphingInProgress) {
            return;
        }
        mStateManager.saveProgress(this);
        if (mProgress >= mMaxProgress) {
            morphTo(State.COMPLETE, mCompleteText);
        } else if (mProgress > IDLE_STATE_PROGRESS) {
            morphTo(State.PROGRESS, "");
        } else if (mProgress == ERROR_STATE_PROGRESS) {
            morphTo(State.ERROR, mErrorText);
        } else {
            morphTo(State.IDLE, mIdleText);
        }
    }

    private void morphTo(State state, CharSequence text) {
        // Staying in the same state changes nothing here. While in PROGRESS, the running spin
        // animator redraws, so the arc picks up a new value such as 30 then 60.
        if (mState == state) {
            return;
        }
        mState = state;
        // A missing label attribute falls back to the idle text.
        setText(text == null ? mIdleText : text);
        // Taps are disabled only while in progress.
        setClickable(state != State.PROGRESS);
        if (state == State.PROGRESS) {
            startSpinning();
        } else {
            stopSpinning();
        }
        mMorphingInProgress = true;
        ValueAnimator morph = ValueAnimator.ofFloat(0.6f, 1f).setDuration(MORPH_DURATION);
        morph.addUpdateListener(animation -> setAlpha((float) animation.getAnimatedValue()));
        // The flag is cleared before checkState runs, so a setProgress made from that check can
        // morph again. Animator end callbacks also fire when the animation is cancelled.
        final OnAnimationEndListener endListener = () -> {
            mMorphingInProgress = false;
            mStateManager.checkState(CircularProgressButton.this);
        };
        morph.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                endListener.onAnimationEnd();
            }
        });
        morph.start();
    }

    private void startSpinning() {
        // This guard stops repeated entries into PROGRESS from stacking extra animators.
        if (mSpinAnimator != null) {
            return;
        }
        // The animator goes from 0 to 360 degrees each second and repeats forever, invalidating on
        // every frame so the arc rotates.
        mSpinAnimator = ValueAnimator.ofFloat(0f, 360f).setDuration(SPIN_DURATION);
        mSpinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mSpinAnimator.addUpdateListener(animation -> {
            mSpinAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        mSpinAnimator.start();
    }

    private void stopSpinning() {
        // The animator is dropped after cancel so the next startSpinning makes a new one. The
        // invalidate call clears the arc.
        if (mSpinAnimator != null) {
            mSpinAnimator.cancel();
            mSpinAnimator = null;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mState == State.PROGRESS) {
            // The radius is half the shorter side minus twice the stroke. For a 300 by 100 button
            // with a 6 px stroke, that gives 50 - 12 = 38.
            float radius = Math.min(getWidth(), getHeight()) / 2f - mIndicatorPaint.getStrokeWidth() * 2;
            float centerX = getWidth() / 2f;
            float centerY = getHeight() / 2f;
            mIndicatorBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            // In determinate mode the sweep follows progress, so 25 of 100 gives 90°. In both
            // modes the arc starts at the spin angle.
            float sweep = mIndeterminateProgressMode ? 270f : 360f * mProgress / mMaxProgress;
            canvas.drawArc(mIndicatorBounds, mSpinAngle, sweep, false, mIndicatorPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless spin so the animator does not keep redrawing a detached view.
        stopSpinning();
        super.onDetachedFromWindow();
    }
}
