/*
 * Styles picker options for three PickerValueState values by changing each option's own background
 * drawable and text paint; rootView is not used in this class. Text options share one drawable
 * from getNormalDrawable. Unselected and disabled ones tint it with the violet picker background
 * colour, while selected ones leave it untinted. Disabled text is also struck through and stops
 * taking clicks. Colour options first try setWhiteColorIfNeed, which takes the exact string
 * "#ffffff" and returns true. Other colours get a selected, normal or faded circular drawable
 * through setupOptionColor.
 */
package com.ralvevex.app7018.util.optionpicker

import android.graphics.Color
import android.graphics.Paint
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

class VioletSetupOptionsPerformer : BaseSetupOptionsPerformer() {

    override fun setupTextValueState(
        textView: TextView, pickerValueState: PickerValueState, brandColor: Int, rootView: View?
    ) {
        // Fetched once per call and handed to whichever helper the state picks, which tints it as
        // needed and installs it as the background.
        val normalDrawable = textView.context.getNormalDrawable()
        when (pickerValueState) {
            // Color.WHITE is ignored on this path because isSelected is true, so the drawable
            // keeps its untinted look.
            PickerValueState.SELECTED ->
                setupBlueberryTextOption(textView, normalDrawable, Color.WHITE, true, true)

            PickerValueState.DISABLE ->
                setupDisableTextOption(textView, normalDrawable,
                    ContextCompat.getColor(textView.context, R.color.violet_picker_text_background_color), false)

            PickerValueState.UNSELECTED ->
                setupBlueberryTextOption(textView, normalDrawable,
                    ContextCompat.getColor(textView.context, R.color.violet_picker_text_background_color), true, false)
        }
    }

    /**
     * Disabled text keeps its black colour but is struck through; the flag is added with or, so
     * other paint flags stay as they were.
     */
    private fun setupDisableTextOption(textView: TextView, drawable: Drawable, drawableColor: Int, isClickable: Boolean) {
        drawable.colorizeDrawable(drawableColor)
        textView.background = drawable
        textView.setTextColor(Color.BLACK)
        textView.isClickable = isClickable
        textView.paintFlags = textView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    private fun setupBlueberryTextOption(
        textView: TextView, drawable: Drawable, drawableColor: Int, isClickable: Boolean, isSelected: Boolean
    ) {
        if (!isSelected)
            drawable.colorizeDrawable(drawableColor)
        // Clears only the strike-through bit, which undoes earlier DISABLE styling when the same
        // TextView is later set to an enabled state.
        textView.paintFlags = textView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        textView.background = drawable
        textView.setTextColor(Color.BLACK)
        textView.isClickable = isClickable
    }

    override fun setupColorValueState(pickerValueState: PickerValueState, imageView: ImageView, color: String, brandColor: Int, rootView: View?) {
        val normalCircularDrawable = imageView.context.getColorNormalDrawable()
        val normalWhiteCircularDrawable = imageView.context.getColorNormalWhiteDrawable()
        val disableWhiteCircularDrawable = imageView.context.getColorDisableWhiteDrawable()
        val selectedWhiteCircularDrawable = imageView.context.getColorSelectedWhiteDrawable()
        val selectedColorDrawable = imageView.context.getColorSelectedColorDrawable()
        // Only six arguments are passed, so brandColor and rootView take the default values from
        // the base declaration. This class never uses them.
        if (setWhiteColorIfNeed(
                imageView, selectedWhiteCircularDrawable, normalWhiteCircularDrawable, disableWhiteCircularDrawable,
            pickerValueState, color)) return
        when (pickerValueState) {
            PickerValueState.SELECTED -> setupOptionColor(imageView, color, selectedColorDrawable, true)

            PickerValueState.DISABLE -> {
                // Alpha 20 out of 255 makes the disabled swatch nearly transparent; SELECTED
                // instead uses its own selected drawable rather than the normal one.
                normalCircularDrawable.alpha = 20
                setupOptionColor(imageView, color, normalCircularDrawable, false)
            }

            PickerValueState.UNSELECTED -> setupOptionColor(imageView, color, normalCircularDrawable, true)
        }
    }

    override fun setWhiteColorIfNeed(
        imageView: ImageView,
        selectedWhiteCircularDrawable: Drawable,
        normalWhiteCircularDrawable: Drawable,
        disableWhiteCircularDrawable: Drawable,
        pickerValueState: PickerValueState,
        color: String,
        brandColor: Int, rootView: View?
    ): Boolean {
        // Returns true after styling any of the three states, so the caller returns early and
        // skips its generic branch; any other string, including upper-case white, returns false.
        if (color == "#ffffff") {
            when (pickerValueState) {
                PickerValueState.SELECTED -> {
                    setupWhiteColor(imageView, selectedWhiteCircularDrawable, true)
                }

                PickerValueState.UNSELECTED -> {
                    setupWhiteColor(imageView, normalWhiteCircularDrawable, true)
                }

                PickerValueState.DISABLE -> {
                    setupWhiteColor(imageView, disableWhiteCircularDrawable, false)
                }
            }
            return true
        }
        return false
    }
}
