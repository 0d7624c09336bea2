/*
 * Icon tile that plays a Lottie animation over an image to show download progress.
 * startDownloading plays the animation. While the downloading flag is set, the update listener
 * jumps progress back from 0.82 to 0.18, so the middle segment loops for as long as the download
 * lasts. completeDownloading clears that flag and lets the animation run to its end, where the
 * animation view is hidden and the stored end callback runs. cancelDownloading stops and rewinds
 * the animation; setIsDownloaded sets the state directly and hides or shows the animation view.
 */
package com.ralvevex.app7018.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvevex.app7018.R;

public class DownloadableIconView extends FrameLayout
        implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Bounds of the looped segment, as fractions of the whole animation between 0 and 1.
     */
    private static final float DOWNLOADING_START_VALUE = 0.18f;
    private static final float DOWNLOADING_END_VALUE = 0.82f;

    private LottieAnimationView mAnimationView;
    private ImageView mIconView;

    private boolean mIsDownloading = false;
    private boolean mIsDownloaded = false;
    private Runnable mOnAnimationEnd = null;

    public DownloadableIconView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public DownloadableIconView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DownloadableIconView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.content_downloadable_icon_view, this);
        setBackgroundResource(R.drawable.background_store_icon);
        mIconView = findViewById(R.id.icon);
        mAnimationView = findViewById(R.id.animation_view);
        mAnimationView.addAnimatorUpdateListener(this);
    }

    public void setAnimationProgress(float progress) {
        mAnimationView.setProgress(progress);
    }

    public void startDownloading() {
        // Ignored while a download runs or after it has finished, so repeated calls don't restart
        // the animation.
        if (mIsDownloading || mIsDownloaded) {
            return;
        }
        mIsDownloading = true;
        mAnimationView.playAnimation();
    }

    /**
     * Does not touch the animation; it only ends the loop, so onEnd runs later, from the update
     * listener, once progress reaches 1.
     */
    public void completeDownloading(Runnable onEnd) {
        mIsDownloading = false;
        mIsDownloaded = true;
        mOnAnimationEnd = onEnd;
    }

    public void cancelDownloading() {
        // Resets both flags so startDownloading can play again; the stored end callback is not
        // cleared.
        mIsDownloading = mIsDownloaded = false;
        mAnimationView.cancelAnimation();
        mAnimationView.setProgress(0);
    }

    public void setIsDownloaded(boolean downloaded) {
        mIsDownloaded = downloaded;
        mAnimationView.setVisibility(mIsDownloaded ? GONE : VISIBLE);
    }

    public boolean isDownloaded() {
        return mIsDownloaded;
    }

    public ImageView iconView() {
        return mIconView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animationProgress = (float) valueAnimator.getAnimatedValue();
        // While downloading, keep looping the middle segment of the animation
        if (mIsDownloading && animationProgress >= DOWNLOADING_END_VALUE) {
            mAnimationView.setProgress(DOWNLOADING_START_VALUE);
        }
        // Progress can reach 1 only while the downloading flag is off, since otherwise it is reset
        // at 0.82.
        if (animationProgress >= 1f) {
            mAnimationView.setVisibility(GONE);
            if (mOnAnimationEnd != null) {
                mOnAnimationEnd.run();
            }
        }
    }
}
