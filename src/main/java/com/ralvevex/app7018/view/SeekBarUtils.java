/*
 * Tints a SeekBar's progress layer and thumb with one color; for a progress drawable that is not a
 * LayerDrawable, nothing changes.
 */
package com.ralvevex.app7018.view;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.SeekBar;

import com.ralvevex.app7018.util.extension.android.DrawableKt;

public final class SeekBarUtils {
	public static void applyColor(SeekBar target, int newColor) {
		Drawable progressDrawableRaw = target.getProgressDrawable();
		if (progressDrawableRaw instanceof LayerDrawable) {
			LayerDrawable progressDrawable = (LayerDrawable) progressDrawableRaw;
			// Only the layer with the platform progress id is tinted, so the track keeps its
			// color.
			DrawableKt.colorizeDrawable(progressDrawable.findDrawableByLayerId(android.R.id.progress), newColor);
			DrawableKt.colorizeDrawable(target.getThumb(), newColor);
		}
	}
}
