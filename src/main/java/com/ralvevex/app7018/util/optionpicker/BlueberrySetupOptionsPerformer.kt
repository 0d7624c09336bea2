/*
 * Styles option picker values the Blueberry way. Text options get one drawable, tinted with the
 * brand color when selected and white otherwise. Color options are drawn as circles filled with
 * the value's color. A value equal to the white constant is drawn by setWhiteColorIfNeed with
 * dedicated white drawables, and every other color falls through to setupOptionColor. In both
 * paths DISABLE is the only state that sets the view unclickable.
 */
package com.ralvevex.app7018.util.optionpicker

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.shop.productdetails.option.PickerValueState
import com.ralvevex.app7018.util.getColorDisableWhiteDrawable
import com.ralvevex.app7018.util.getColorNormalDrawable
import com.ralvevex.app7018.util.getColorNormalWhiteDrawable
import com.ralvevex.app7018.util.getColorSelectedColorDrawable
import com.ralvevex.app7018.util.getColorSelectedWhiteDrawable
import com.ralvevex.app7018.util.getNormalDrawable
import com.ralvevex.app7018.util.extension.android.colorizeDrawable

class BlueberrySetupOptionsPerformer : BaseSetupOptionsPerformer() {
    override fun setupTextValueState(
        textView: TextView, pickerValueState: PickerValueState,
        brandColor: Int,
        rootView: View?
    ) {
        // One drawable serves all three states, and only its tint and the text color change: for
        // example, SELECTED gives a brand-colored fill with white text, and DISABLE gives a white
        // fill with the disabled text color.
        val selectedDrawable = textView.context.getNormalDrawable()
        when (pickerValueState) {
            PickerValueState.SELECTED -> setupBlueberryTextOption(textView, selectedDrawable,
                brandColor, textColor = Color.WHITE, isClickable = true)
            PickerValueState.UNSELECTED -> setupBlueberryTextOption(textView, selectedDrawable,
                Color.WHITE, ContextCompat.getColor(textView.context, R.color.text_blue_grey_2), true)
            PickerValueState.DISABLE -> setupBlueberryTextOption(textView, selectedDrawable,
                Color.WHITE, ContextCompat.getColor(textView.context, R.color.text_dimension_item_disable), false)
        }
    }

    private fun setupBlueberryTextOption(
        textView: TextView, drawable: Drawable,
        drawableColor: Int, textColor: Int, isClickable: Boolean
    ) {
        drawable.colorizeDrawable(drawableColor)
        textView.background = drawable
        textView.setTextColor(textColor)
        textView.isClickable = isClickable
    }

    override fun setupColorValueState(
        pickerValueState: PickerValueState, imageView: ImageView, color: String,
        brandColor: Int,
        rootView: View?
    ) {
        val selectedColorDrawable = imageView.context.getColorNormalDrawable()
        val selectedWhiteCircularDrawable = imageView.context.getColorNormalWhiteDrawable()
        val disableWhiteCircularDrawable = imageView.context.getColorDisableWhiteDrawable()
        // The variable names are crossed relative to their getters, but the argument order below
        // crosses them back. This drawable fills the selectedWhiteCircularDrawable parameter, so a
        // white SELECTED value shows getColorSelectedWhiteDrawable and a white UNSELECTED value
        // shows getColorNormalWhiteDrawable.
        val normalWhiteCircularDrawable = imageView.context.getColorSelectedWhiteDrawable()
        val selectedColorCircularDrawable = imageView.context.getColorSelectedColorDrawable()
        // A true result means the white value is already drawn, so the colored path is skipped.
        if (!setWhiteColorIfNeed(
                imageView, normalWhiteCircularDrawable, selectedWhiteCircularDrawable,
                disableWhiteCircularDrawable, pickerValueState, color)
        ) {
            when (pickerValueState) {
                PickerValueState.SELECTED -> setupOptionColor(imageView, color,
                    selectedColorCircularDrawable, true)
                PickerValueState.UNSELECTED -> setupOptionColor(imageView, color,
                    selectedColorDrawable, true)
                PickerValueState.DISABLE -> {
                    // A disabled colored swatch reuses the unselected drawable with alpha 20 set
                    // on the whole LayerDrawable, so both the fill and the black stroke fade.
                    selectedColorDrawable.alpha = ALPHA.toInt()
                    setupOptionColor(imageView, color, selectedColorDrawable, false)
                }
            }
        }
    }

    override fun setWhiteColorIfNeed(imageView: ImageView,
                                     selectedWhiteCircularDrawable: Drawable,
                                     normalWhiteCircularDrawable: Drawable,
                                     disableWhiteCircularDrawable: Drawable,
                                     pickerValueState: PickerValueState,
                                     color: String,
                                     brandColor: Int,
                                     rootView: View?
    ): Boolean {
        // Returns true only for an exact match of the white constant, after choosing the drawable
        // for the state. Any other color, including uppercase white, returns false and leaves the
        // view untouched.
        if (color == WHITE_COLOR) {
            when (pickerValueState) {
                PickerValueState.SELECTED ->
                    setupWhiteColor(imageView,
                        selectedWhiteCircularDrawable, true)
                PickerValueState.UNSELECTED ->
                    setupWhiteColor(imageView,
                        normalWhiteCircularDrawable, true)
                PickerValueState.DISABLE -> setupWhiteColor(imageView,
                    disableWhiteCircularDrawable, false)
            }
            return true
        }
        return false
    }

}
