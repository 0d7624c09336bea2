/*
 * Defines the shared contract for styling option picker values: subclasses render text and color
 * values for each PickerValueState, and use the protected helpers to put a drawable and
 * clickability on an ImageView. A color value is first offered to setWhiteColorIfNeed, and only
 * when that returns false is setupOptionColor used to fill the layered circle with the value's
 * color.
 */
package com.ralvevex.app7018.util.optionpicker

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.shop.productdetails.option.PickerValueState
import com.ralvevex.app7018.util.parseColor

abstract class BaseSetupOptionsPerformer {
    companion object {
        /**
         * Subclasses apply this as Drawable.alpha after toInt(), so 20 out of 255 leaves a
         * disabled swatch mostly transparent.
         */
        const val ALPHA = 20f
        protected const val STROKE_WIDTH = 2
        /**
         * Compared by exact string equality, so only this lowercase spelling sends a value to the
         * white drawables.
         */
        const val WHITE_COLOR = "#ffffff"
    }

    abstract fun setupTextValueState(textView: TextView,
                            pickerValueState: PickerValueState,
                            brandColor: Int,
                            rootView: View? = null
    )

    abstract fun setupColorValueState(pickerValueState: PickerValueState,
                                      imageView: ImageView,
                                      color: String,
                                      brandColor: Int = 0,
                                      rootView: View? = null
    )

    protected fun setupOptionColor(imageView: ImageView, color: String, drawable: Drawable, isClickable: Boolean) {
        // The drawable must be a LayerDrawable holding a GradientDrawable layer under
        // R.id.selected_background, or a cast throws; the layer is changed in place, so the fill
        // and the 2-pixel black stroke stay on that drawable object.
        val gradientDrawable = (drawable as LayerDrawable).findDrawableByLayerId(R.id.selected_background) as GradientDrawable
        gradientDrawable.setColor(parseColor(color))
        val black = 0xFF000000.toInt()
        gradientDrawable.setStroke(STROKE_WIDTH, black)
        imageView.setImageDrawable(drawable)
        imageView.isClickable = isClickable
    }

    protected fun setupWhiteColor(imageView: ImageView, drawable: Drawable, isClickable: Boolean) {
        imageView.setImageDrawable(drawable)
        imageView.isClickable = isClickable
    }

    abstract fun setWhiteColorIfNeed(imageView: ImageView,
                                     selectedWhiteCircularDrawable: Drawable,
                                     normalWhiteCircularDrawable: Drawable,
                                     disableWhiteCircularDrawable: Drawable,
                                     pickerValueState: PickerValueState,
                                     color: String,
                                     brandColor: Int = 0,
                                     rootView: View? = null
    ): Boolean
}
