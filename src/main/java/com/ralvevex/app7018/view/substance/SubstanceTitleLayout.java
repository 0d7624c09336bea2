/*
 * Hosts a header card with photo, title and location above a list container, and collapses or
 * restores that header on vertical swipes. Children added after inflation go into the list
 * container instead of beside the card. A swipe up runs a chain of two animations. First the
 * list's top margin shrinks to zero while the photo scales away and the title text slides off.
 * Then the card widens to full width with square corners. A swipe down runs the reverse: the card
 * narrows back to its side margins and regains its radius, then the list margin grows back and the
 * photo and text return. The owner must supply the down position, the collapsible flag and the
 * toolbar flag through setters.
 */
package com.ralvevex.app7018.view.substance;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.ralvevex.app7018.R;

import timber.log.Timber;

public class SubstanceTitleLayout extends FrameLayout {

    /**
     * Collapsing uses SHOW_ANIM_DURATION (400 ms) for the margin shrink and HIDE_ANIM_DURATION
     * (300 ms) for the widening. Restoring uses 400 ms for the narrowing and 300 ms for the margin
     * growth.
     */
    public final static int SHOW_ANIM_DURATION = 400;
    public final static int HIDE_ANIM_DURATION = 300;
    public final static float HIDE_USER_TOP_NAME_ANIM_ALPHA = 0f;
    public final static float SHOW_USER_TOP_NAME_ANIM_ALPHA = 1f;
    public final static float HIDE_USER_PHOTO_ANIM_SCALE_X_Y = 0f;
    public final static float SHOW_USER_PHOTO_ANIM_SCALE_X_Y = 1f;
    public final static int SHOW_USER_TOP_NAME_ANIM_DURATION = 1000;
    public final static int HIDE_USER_TOP_NAME_ANIM_DURATION = 300;
    public final static int SHOW_USER_PHOTO_ANIM_DURATION = 250;
    public final static int HIDE_USER_PHOTO_ANIM_DURATION = 300;
    public final static int SHOW_USER_NAME_ANIM_DURATION = 250;
    public final static int HIDE_USER_NAME_ANIM_DURATION = 500;
    public final static int USER_NAME_ANIM_TRANSLATE_Y_START = 0;
    /**
     * The title text slides 300 pixels upward when hidden and back to 0 when shown.
     */
    public final static int USER_NAME_ANIM_TRANSLATE_Y_END = -300;

    private ImageView mImage;
    private TextView mTitleTv;
    private TextView mLocationTv;
    private CardView mMainContainer;
    private CardView mImageContainer;
    private LinearLayout mTextContainer;
    private TextView mUserNameTv;
    private FrameLayout mListContainer;
    // = for list = //
    private ViewGroup.MarginLayoutParams mListParams;
    private int mDuration;
    private TimeInterpolator mInterpolator;
    /**
     * Set as soon as a swipe is recognized, not when its animations finish.
     */
    private boolean mIsCollapsed;
    private boolean mIsCollapsible;
    private boolean mIsToolbarExpanded;
    /**
     * The list's top margin from the inflated layout, used as the target when the header is
     * restored.
     */
    private int mContentMarginTop;
    private ValueAnimator mAnimator;
    //= for top container =//
    private int mMainMarginLeft;
    private int mMainMarginTop;
    private int mMainMarginBottom;
    /**
     * Captured before any animation, so restoring returns the card to the layout's original corner
     * radius.
     */
    private float mMainCVRadius;

    /**
     * Supplied by the owner, because this view does not record ACTION_DOWN itself.
     */
    private float mActionDownY;
    private int mTouchSlop;

    public SubstanceTitleLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public SubstanceTitleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SubstanceTitleLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.layout_substance_card, this);
        mListContainer = findViewById(R.id.content_container);
        mMainContainer = findViewById(R.id.cv_main_container);
        mTitleTv = findViewById(R.id.title_tv);
        mLocationTv = findViewById(R.id.location_tv);
        mImage = findViewById(R.id.photo_iv);
        mImageContainer = findViewById(R.id.cv_photo_container);
        mTextContainer = findViewById(R.id.ll_text_container);
        mUserNameTv = findViewById(R.id.tv_user_name);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        mMainCVRadius = mMainContainer.getRadius();
        // Must run after the lookups above, because it reads their layout params.
        initMargins();
    }

    private void initMargins() {
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) mMainContainer.getLayoutParams();
        mListParams = (ViewGroup.MarginLayoutParams) mListContainer.getLayoutParams();
        mContentMarginTop = mListParams.topMargin;
        mMainMarginTop = params.topMargin;
        mMainMarginBottom = params.bottomMargin;
        mMainMarginLeft = params.leftMargin;
    }

    public void setTitle(String title) {
        mTitleTv.setText(title);
        // The same title fills both the card and the compact name shown while collapsed.
        mUserNameTv.setText(title);
    }

    public void setLocation(String location) {
        mLocationTv.setVisibility(VISIBLE);
        mLocationTv.setText(location);
    }

    public ImageView getImageView () {
        return mImage;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // While the constructor inflates the card, mListContainer is still null, so the card
        // attaches here. Every later child, including children declared inside this layout in XML,
        // goes into the list container.
        if (mListContainer == null) super.addView(child, index, params);
        else mListContainer.addView(child, index, params);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // When the header is not collapsible, the event is left unconsumed and no animation
        // starts.
        if (!mIsCollapsible) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float y = event.getY();
            Timber.d("onTouchEvent: ACTION_MOVE mIsCollapsed = %s delta = %s isToolbarExp = %s mTouchSlop = %s",
                    mIsCollapsed, (y - mActionDownY), mIsToolbarExpanded,mTouchSlop);
            // Example with a slop of 24 px: the owner reports a down position of 500, and a move
            // at 470 gives a delta of -30. That is below -24, so the header collapses once. Later
            // moves do nothing because mIsCollapsed is now true.
            if ((y - mActionDownY) < -mTouchSlop && !mIsCollapsed ) {
                Timber.d("onTouchEvent: swipe up");
                runHeightAnimation(false);
                mIsCollapsed = true;
            } else if ((y - mActionDownY) > mTouchSlop && mIsCollapsed && mIsToolbarExpanded) {
                Timber.d("onTouchEvent: swipe down");
                runWidthAnimation(false);
                mIsCollapsed = false;
            } else {
                Timber.d("onTouchEvent: no much conditions");
            }
        }
        // Whether the event is consumed is left to the FrameLayout default; the swipe logic never
        // changes the return value.
        return super.onTouchEvent(event);
    }

    public void setActionDownY(float actionDownY) {
        mActionDownY = actionDownY;
    }

    public void setCollapsible(boolean isCollapsible) {
        mIsCollapsible = isCollapsible;
    }

    public void setToolbarExpanded(boolean isExpanded) {
        mIsToolbarExpanded = isExpanded;
    }

    private void runHeightAnimation(boolean show) {
        // Stops any running margin animator before a new one is created.
        cancelAnimation();
        mDuration = show ? HIDE_ANIM_DURATION : SHOW_ANIM_DURATION;
        mInterpolator = show ? new DecelerateInterpolator() : new AccelerateInterpolator();
        // Restoring grows the top margin from 0 to its inflated value; collapsing shrinks it to 0.
        // Example: with a 200 px margin, a collapse passes through values such as 200, 120, 40, 0
        // over 400 ms.
        mAnimator = show ? ValueAnimator.ofInt(0, mContentMarginTop) :
                ValueAnimator.ofInt(mContentMarginTop, 0);

        mAnimator.setDuration(mDuration);
        mAnimator.setInterpolator(mInterpolator);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                mListParams.setMargins(0, (Integer) animator.getAnimatedValue(), 0, 0);
                // Reapplying the params requests a new layout, so the list moves on every frame.
                mListContainer.setLayoutParams(mListParams);
            }
        });
        // The photo and name animations start together with the margin animation. They run on
        // their own property animators with their own durations.
        mAnimator.addListener(getContentListener(show));
        mAnimator.start();
    }

    @NonNull
    private AnimatorListenerAdapter getContentListener(final boolean show) {
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (show) {
                    showUserPhoto();
                    showUserName();
                } else {
                    hideUserPhoto();
                    hideUserName();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!show) {
                    // The height shrink is the first half of a collapse; the widening of the card
                    // follows only after it ends.
                    runWidthAnimation(true);
                }
            }
        };
    }

    private void runWidthAnimation(boolean expand) {
        cancelAnimation();
        // Replaces the card's layout params with a fresh match-parent, wrap-content object. Only
        // the margins captured in initMargins carry over.
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        mDuration = expand ? HIDE_ANIM_DURATION : SHOW_ANIM_DURATION;
        mInterpolator = new DecelerateInterpolator();
        mAnimator = expand ? ValueAnimator.ofInt(mMainMarginLeft, 0) :
                ValueAnimator.ofInt(0, mMainMarginLeft);
        mAnimator.setDuration(mDuration);
        mAnimator.setInterpolator(mInterpolator);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // The same animated value goes to both sides. Example: a 16 px margin falls to 0
                // while expanding, so the card reaches full width.
                params.setMargins((Integer) animator.getAnimatedValue(), mMainMarginTop,
                        (Integer) animator.getAnimatedValue(), mMainMarginBottom);
                mMainContainer.setLayoutParams(params);
            }
        });
        mAnimator.addListener(getContainerListener(expand));
        mAnimator.start();
    }

    @NonNull
    private AnimatorListenerAdapter getContainerListener(final boolean expand) {
        // The final radius is fixed when the listener is built: square corners after expanding,
        // the original radius after narrowing.
        final float radius = expand ? 0f : mMainCVRadius;
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!expand) {
                    // Narrowing is the first half of a restore, so the list margin starts growing
                    // only after the card is narrow again.
                    runHeightAnimation(true);
                }
                // The radius changes in a single step at the end, not gradually during the width
                // animation.
                mMainContainer.setRadius(radius);
            }
        };
    }

    private void cancelAnimation() {
        if (mAnimator != null) mAnimator.cancel();
        mImageContainer.clearAnimation();
        mTextContainer.clearAnimation();
        mUserNameTv.clearAnimation();
    }

    private void hideUserPhoto() {
        // Scales the photo card to zero, and removes it from layout only after the scale finishes.
        mImageContainer.animate()
                .scaleX(HIDE_USER_PHOTO_ANIM_SCALE_X_Y)
                .scaleY(HIDE_USER_PHOTO_ANIM_SCALE_X_Y)
                .setDuration(HIDE_USER_PHOTO_ANIM_DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        mImageContainer.setVisibility(GONE);
                    }
                }).start();
    }

    private void showUserPhoto() {
        // Makes the photo card visible before scaling it back to full size, so it is laid out
        // while it grows.
        mImageContainer.animate()
                .scaleX(SHOW_USER_PHOTO_ANIM_SCALE_X_Y)
                .scaleY(SHOW_USER_PHOTO_ANIM_SCALE_X_Y)
                .withStartAction(new Runnable() {
                    @Override
                    public void run() {
                        mImageContainer.setVisibility(VISIBLE);
                    }
                })
                .setDuration(SHOW_USER_PHOTO_ANIM_DURATION).start();
    }

    private void hideUserName() {
        // The compact top name starts fading in as the text block begins sliding up. The block
        // leaves the layout when the slide ends.
        mTextContainer.animate()
                .translationY(USER_NAME_ANIM_TRANSLATE_Y_END)
                .setDuration(HIDE_USER_NAME_ANIM_DURATION)
                .withStartAction(new Runnable() {
                    @Override
                    public void run() {
                        showTopUserName();
                    }
                })
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        mTextContainer.setVisibility(GONE);
                    }
                }).start();
    }

    private void showUserName() {
        // The text block becomes visible first and slides back down. The compact name fades out
        // only after the slide finishes, so the two never disappear together.
        mTextContainer.animate()
                .translationY(USER_NAME_ANIM_TRANSLATE_Y_START)
                .setDuration(SHOW_USER_NAME_ANIM_DURATION)
                .withStartAction(new Runnable() {
                    @Override
                    public void run() {
                        mTextContainer.setVisibility(VISIBLE);
                    }
                })
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        hideTopUserName();
                    }
                }).start();
    }

    private void hideTopUserName() {
        // Fades the compact name to transparent over 300 ms, then removes it from layout.
        mUserNameTv.animate()
                .alpha(HIDE_USER_TOP_NAME_ANIM_ALPHA)
                .setDuration(HIDE_USER_TOP_NAME_ANIM_DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        mUserNameTv.setVisibility(GONE);
                    }
                }).start();
    }

    private void showTopUserName() {
        // Makes the compact name visible, then fades it in over 1000 ms, which outlasts the 500 ms
        // slide of the text block.
        mUserNameTv.animate()
                .alpha(SHOW_USER_TOP_NAME_ANIM_ALPHA)
                .setDuration(SHOW_USER_TOP_NAME_ANIM_DURATION)
                .withStartAction(new Runnable() {
                    @Override
                    public void run() {
                        mUserNameTv.setVisibility(VISIBLE);
                    }
                }).start();
    }
}
