/*
 * Shows a circular progress animation around a centered image, then pops in a check mark by
 * scaling it from 0 to 1 once the progress animation reports that it has ended. Every constructor
 * inflates the layout and collapses the check mark. Each measure pass sizes the image from the
 * progress view. Starting the animation first stops it, which hides the check mark and cancels any
 * running scale-up.
 */
package com.ralvevex.app7018.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvevex.app7018.R;

import timber.log.Timber;

public class RoundProgressView extends FrameLayout implements CircleProgress.OnAnimationEndListener {
	/**
	 * Scale factors for the check mark: 0 hides it and 1 shows it at full size.
	 */
	private static final int START_SCALE_VALUE = 0;
	private static final int END_SCALE_VALUE = 1;

	private ImageView mCheckBox;
	private ImageView mMainImage;
	private CircleProgress mProgress;
	private ViewPropertyAnimator mCheckBoxAnimator;

	public RoundProgressView(@NonNull Context context) {
		super(context);
		init();
	}

	public RoundProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RoundProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		inflate(getContext(), R.layout.round_progress_view, this);

		mProgress = findViewById(R.id.progress);
		mCheckBox = findViewById(R.id.check_box);
		mMainImage = findViewById(R.id.image);

		mCheckBoxAnimator = mCheckBox.animate();
		mProgress.setOnAnimationEndListener(this);

		// The check mark starts collapsed, so it stays invisible until the first progress
		// animation ends.
		hideReadyView();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		initMainImageSize();
	}

	private void initMainImageSize() {
		ViewGroup.LayoutParams layoutParams = mMainImage.getLayoutParams();
		Timber.d(mProgress.getMeasuredWidth() + " " + mProgress.getMeasuredHeight());
		// The image is half the progress view's measured size, so a 200 by 200 progress view gives
		// a 100 by 100 image.
		layoutParams.width = mProgress.getMeasuredWidth() / 2;
		layoutParams.height = mProgress.getMeasuredHeight() / 2;
		mMainImage.setLayoutParams(layoutParams);
	}

	private void hideReadyView() {
		// Cancelling first stops an unfinished scale-up from growing the check mark back after it
		// is reset.
		mCheckBoxAnimator.cancel();
		mCheckBox.setScaleX(START_SCALE_VALUE);
		mCheckBox.setScaleY(START_SCALE_VALUE);
	}

	public void startProgressAnimation() {
		stopProgressAnimation();
		mProgress.startAnimation();
	}

	public void stopProgressAnimation() {
		hideReadyView();
		mProgress.stopAnimation();
	}

	public void setMainImage(@DrawableRes int resId) {
		mMainImage.setImageResource(resId);
	}

	public ImageView getImage() {
		return mMainImage;
	}

	@Override
	public void onProgressAnimationEnd() {
		mCheckBoxAnimator.scaleX(END_SCALE_VALUE).scaleY(END_SCALE_VALUE).start();
	}
}
