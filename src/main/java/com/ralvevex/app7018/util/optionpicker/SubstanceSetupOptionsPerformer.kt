/*
 * Styles one picker option for each of three PickerValueState values, marking the state mainly by
 * the colour of the root view's background stroke rather than by the option's own background. Text
 * options get a brandColor stroke when selected and a white stroke otherwise. Disabled text
 * options also get a dimmed text colour and stop taking clicks. Colour options first go through
 * setWhiteColorIfNeed, which handles the exact string "#ffffff" on its own and stops the normal
 * path. Any other colour goes through setupOptionColor with a circular drawable. A null rootView
 * only skips the stroke; the text or image view is still updated.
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
import com.ralvevex.app7018.util.extension.android.colorizeBackgroundStroke

class SubstanceSetupOptionsPerformer : BaseSetupOptionsPerformer() {

    override fun setupTextValueState(
        textView: TextView,
        pickerValueState: PickerValueState,
        brandColor: Int,
        rootView: View?
    ) {
        // Every branch passes a stroke colour and a clickable flag: SELECTED uses brandColor, the
        // other two use white, and only DISABLE turns clicks off and changes the text colour.
        when (pickerValueState) {
            PickerValueState.SELECTED -> setupSubstanceTextOption(rootView, textView, brandColor, true)
            PickerValueState.DISABLE -> {
                textView.setTextColor(ContextCompat.getColor(textView.context, R.color.text_dimension_item_disable))
                setupSubstanceTextOption(rootView, textView, Color.WHITE, false)
            }
            PickerValueState.UNSELECTED -> setupSubstanceTextOption(rootView, textView, Color.WHITE, true)
        }
    }

    /**
     * Shared by all three text states; with a null rootView the stroke step is skipped but
     * clickability is still set.
     */
    private fun setupSubstanceTextOption(rootView: View?, textView: TextView, color: Int, isClickable: Boolean) {
        rootView?.colorizeBackgroundStroke(color)
        textView.isClickable = isClickable
    }

    override fun setupColorValueState(pickerValueState: PickerValueState, imageView: ImageView, color: String, brandColor: Int, rootView: View?) {
        val colorNormalCircularDrawable = imageView.context.getColorNormalDrawable()
        val colorNormalWhiteCircularDrawable = imageView.context.getColorNormalWhiteDrawable()
        val colorDisableWhiteCircularDrawable = imageView.context.getColorDisableWhiteDrawable()
        // A true result means the colour was pure white and its state was already applied, so the
        // generic branch below must not run as well.
        if (setWhiteColorIfNeed(imageView, colorNormalWhiteCircularDrawable, colorNormalWhiteCircularDrawable, colorDisableWhiteCircularDrawable, pickerValueState, color, brandColor, rootView))
            return
        when (pickerValueState) {
            PickerValueState.SELECTED -> {
                rootView?.colorizeBackgroundStroke(brandColor)
                setupOptionColor(imageView, color, colorNormalCircularDrawable, true)
            }
            PickerValueState.DISABLE -> {
                rootView?.colorizeBackgroundStroke(Color.WHITE)
                // Drawable alpha runs from 0 to 255, so 20 leaves the disabled swatch nearly
                // transparent.
                colorNormalCircularDrawable.alpha = 20
                setupOptionColor(imageView, color, colorNormalCircularDrawable, false)
            }
            PickerValueState.UNSELECTED -> {
                rootView?.colorizeBackgroundStroke(Color.WHITE)
                setupOptionColor(imageView, color, colorNormalCircularDrawable, true)
            }
        }
    }

    override fun setWhiteColorIfNeed(imageView: ImageView, selectedWhiteCircularDrawable: Drawable, normalWhiteCircularDrawable: Drawable, disableWhiteCircularDrawable: Drawable, pickerValueState: PickerValueState, color: String, brandColor: Int, rootView: View?): Boolean {
        // Matches only this exact lowercase string, so "#FFFFFF" or "#fff" fall through, return
        // false and are drawn by the caller's normal colour path.
        if (color == "#ffffff") {
            when (pickerValueState) {
                PickerValueState.SELECTED -> {
                    rootView?.colorizeBackgroundStroke(brandColor)
                    setupWhiteColor(imageView, normalWhiteCircularDrawable, true)
                }
                PickerValueState.UNSELECTED -> {
                    rootView?.colorizeBackgroundStroke(Color.WHITE)
                    setupWhiteColor(imageView, normalWhiteCircularDrawable, true)
                }
                PickerValueState.DISABLE -> {
                    rootView?.colorizeBackgroundStroke(Color.WHITE)
                    setupWhiteColor(imageView, disableWhiteCircularDrawable, false)
                }
            }
            return true
        }
        return false
    }
}
