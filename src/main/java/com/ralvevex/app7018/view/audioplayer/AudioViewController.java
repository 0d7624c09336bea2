/*
 * Audio view control: play, stop and a millisecond duration, plus progress and animator update
 * callbacks.
 */
package com.ralvevex.app7018.view.audioplayer;

import android.animation.ValueAnimator;

import com.geekapps.geekmedia.OnProgressChangeListener;

public interface AudioViewController extends OnProgressChangeListener, ValueAnimator.AnimatorUpdateListener {
	void play();

	void stop();

	void setDuration(int ms);
}
