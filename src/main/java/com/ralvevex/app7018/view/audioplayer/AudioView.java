/*
 * A compound view that plays one audio source through an ExoAudioPlayer. It shows a play/pause
 * button, a countdown of remaining time and a looping Lottie animation. setPlayer,
 * setPlayingFileSource and setOnPlayPauseClickListener need to be called before the first click,
 * because play uses all three. A click toggles between play and stop based on mState. play
 * registers this view as the player's progress listener and the animation's update listener, and
 * stop removes both. Progress callbacks update the countdown and call stop once the position
 * reaches the duration.
 */
package com.ralvevex.app7018.view.audioplayer;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvevex.app7018.R;
import com.ralvevex.app7018.util.extension.android.DrawableKt;
import com.geekapps.geekmedia.OnPreparedListener;
import com.geekapps.geekmedia.audio.ExoAudioPlayer;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class AudioView extends LinearLayout implements AudioViewController {

	/**
	 * These are animation progress fractions. While playing, the animation loops between 0.25 and
	 * 0.75, and stop jumps it to 1.
	 */
	private static final float ENTER_ANIMATION_VALUE = 0.25f;
	private static final float EXIT_ANIMATION_VALUE = 0.75f;
	private static final float END_ANIMATION_VALUE = 1f;

	private ImageView mPlayPauseIv;
	private TextView mDurationTv;
	private LottieAnimationView mPlayingView;
	/**
	 * The shown code sets only PLAY and NONE. The value decides what a click does and whether the
	 * animation loops.
	 */
	private AudioPlayerState mState = AudioPlayerState.NONE;

	private OnPlayPauseClickListener mOnPlayPauseClickListener;
	private ExoAudioPlayer mPlayer;
	private String mAudioSource;
	/**
	 * The prepared listener is added on the first play only and kept after that, so later plays
	 * don't stack duplicate listeners.
	 */
	private boolean mPreparedListenerAdded;

	/**
	 * Holds the duration cached from the player when it is prepared. It is 0 until then, so the
	 * countdown reads 00:00.
	 */
	private int mDurationValue = 0;
	private int mPlayPauseIvColor;

	public AudioView(Context context) {
		super(context);
		init(context);
	}

	public AudioView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AudioView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public AudioView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	private void init(Context context) {
		// Passing this as the root attaches the layout's children directly to this LinearLayout.
		inflate(context, R.layout.content_audio_view, this);

		setGravity(Gravity.CENTER_VERTICAL);
		setClipChildren(false);

		mPlayPauseIv = findViewById(R.id.play_pause_iv);
		mDurationTv = findViewById(R.id.audio_file_time_tv);
		mPlayingView = findViewById(R.id.animation_view);

		mPlayPauseIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any state other than PLAY starts playback, including the initial NONE.
				if (mState != AudioPlayerState.PLAY) {
					play();
				} else {
					stop();
				}
			}
		});

	}

	@Override
	public void play() {
		Timber.d("play");
		mPlayer.addOnProgressChangeListener(this);
		mPlayingView.addAnimatorUpdateListener(this);
		mPlayPauseIv.setImageResource(R.drawable.ic_pause_audio);
		// setImageResource replaces the drawable, so the stored tint is applied again to the new
		// icon. A value of 0 means no color has been set.
		if (mPlayPauseIvColor != 0) {
			setPlayButtonColor(mPlayPauseIvColor);
		}
		mPlayingView.playAnimation();
		mState = AudioPlayerState.PLAY;
		mPlayer.play(mAudioSource);
		if (!mPreparedListenerAdded) {
			mPreparedListenerAdded = true;
			mPlayer.addOnPreparedListener(new OnPreparedListener() {
				@Override
				public void onPrepared() {
					int duration = mPlayer.getDuration();
					mDurationValue = duration;
					mDurationTv.setVisibility(VISIBLE);
					mDurationTv.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_up));
					// The cached duration is stored before invalidateProgress is called, because
					// that method subtracts from mDurationValue.
					invalidateProgress(duration);
				}
			});
		}
		mOnPlayPauseClickListener.onPlayPauseClicked(AudioView.this);
	}

	@Override
	public void stop() {
		Timber.d("stop");
		mPlayer.removeOnProgressChangeListener(this);
		mPlayingView.removeUpdateListener(this);
		mPlayPauseIv.setImageResource(R.drawable.ic_play_audio);
		if (mPlayPauseIvColor != 0) {
			setPlayButtonColor(mPlayPauseIvColor);
		}
		mState = AudioPlayerState.NONE;
		mPlayer.stop();
		// Jumps the animation to its final frame, outside the 0.25–0.75 loop.
		mPlayingView.setProgress(END_ANIMATION_VALUE);
		// Passing the cached duration as the position makes the remaining time 0, so the text
		// reads 00:00.
		setDuration(mDurationValue);
		// The slide-out animation runs only if the text is showing, so stopping before the player
		// is prepared doesn't animate a hidden view.
		if (mDurationTv.getVisibility() == VISIBLE) {
			mDurationTv.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_down));
			mDurationTv.setVisibility(INVISIBLE);
		}
	}

	@Override
	public void setDuration(int ms) {
		invalidateProgress(ms);
	}

	// Shows the remaining time as mm:ss
	@SuppressLint("DefaultLocale")
	private void invalidateProgress(long ms) {
		// Example: a duration of 125000 ms and a position of 20000 ms leave 105000 ms. That is 1
		// minute, and 105 − 60 = 45 seconds, so the text reads "01:45".
		long remainingMs = mDurationValue - ms;
		int remainingMin = (int) TimeUnit.MILLISECONDS.toMinutes(remainingMs);
		int remainingSec = (int) (TimeUnit.MILLISECONDS.toSeconds(remainingMs) -
				TimeUnit.MINUTES.toSeconds(remainingMin));

		mDurationTv.setText(String.format("%02d:%02d", remainingMin, remainingSec));
	}

	public void setOnPlayPauseClickListener(OnPlayPauseClickListener mOnPlayPauseClickListener) {
		this.mOnPlayPauseClickListener = mOnPlayPauseClickListener;
	}

	public void setPlayer(ExoAudioPlayer player) {
		// Only the first player is kept, and later calls are ignored.
		if (mPlayer == null) {
			mPlayer = player;
		}
	}

	public void setPlayingFileSource(String source) {
		mAudioSource = source;
	}

	@Override
	public void onProgressChanged(int position) {
		int duration = mPlayer.getDuration();
		setDuration(position);
		// Reaching or passing the duration calls stop, which unregisters this listener and resets
		// the button, animation and countdown.
		boolean isEndPlaying = position >= duration;
		if (isEndPlaying) {
			this.stop();
		}
	}

	// Loops the middle part of the animation while playing
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float current = (float) animation.getAnimatedValue();
		// While playing, any frame at or past 0.75 sends the animation back to 0.25, so only the
		// middle segment repeats.
		if (mState == AudioPlayerState.PLAY && current >= EXIT_ANIMATION_VALUE) {
			mPlayingView.setProgress(ENTER_ANIMATION_VALUE);
		}
	}

	public void setDurationViewTextColor(int color) {
		mDurationTv.setTextColor(color);
	}

	public void setLottieAnimation(int rawResId) {
		mPlayingView.setAnimation(rawResId);
	}

	public void setPlayButtonColor(int color) {
		mPlayPauseIvColor = color;
		// Tints the drawable that is showing now, and the stored color lets play and stop apply it
		// again after they swap the icon.
		DrawableKt.colorizeDrawable(mPlayPauseIv.getDrawable(), color);
	}

	public interface OnPlayPauseClickListener {
		void onPlayPauseClicked(AudioView audioView);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof AudioView)) return false;

		AudioView audioView = (AudioView) o;

		// Equality compares the duration, views, state, listener, player and source field by
		// field. Two distinct views are equal only if these all match.
		if (mDurationValue != audioView.mDurationValue) return false;
		if (mPlayPauseIv != null ? !mPlayPauseIv.equals(audioView.mPlayPauseIv) : audioView.mPlayPauseIv != null)
			return false;
		if (mDurationTv != null ? !mDurationTv.equals(audioView.mDurationTv) : audioView.mDurationTv != null)
			return false;
		if (mPlayingView != null ? !mPlayingView.equals(audioView.mPlayingView) : audioView.mPlayingView != null)
			return false;
		if (mState != audioView.mState) return false;
		if (mOnPlayPauseClickListener != null ? !mOnPlayPauseClickListener.equals(audioView.mOnPlayPauseClickListener) : audioView.mOnPlayPauseClickListener != null)
			return false;
		if (mPlayer != null ? !mPlayer.equals(audioView.mPlayer) : audioView.mPlayer != null)
			return false;
		return mAudioSource != null ? mAudioSource.equals(audioView.mAudioSource) : audioView.mAudioSource == null;

	}
}
