/*
 * Three playback states for the audio player: none, playing and paused.
 */
package com.ralvevex.app7018.view.audioplayer;

public enum AudioPlayerState {
	NONE,
	PLAY,
	PAUSE
}
