/*
 * Base holder for one option button: construction tints the button's state-list background once,
 * and each bind turns an option's state into checked and enabled flags and points clicks at the
 * callback. The button view must implement Checkable, and its background must be a
 * StateListDrawable whose first three children are GradientDrawables, or the casts throw
 * ClassCastException.
 */
package com.ralvevex.app7018.fragment.shop.productdetails.optionslist

import android.content.res.ColorStateList
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.Checkable
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.shop.productdetails.OptionsTable
import com.ralvevex.app7018.model.shop.productdetails.option.Option

open class ItemViewHolder(root: View,
                          backgroundColorStateList: ColorStateList,
                          private val onClick: (Option) -> Unit)
    : RecyclerView.ViewHolder(root) {

    private val button: View = root.findViewById(R.id.button)

    /**
     * Same view as button, cast once here so a non-Checkable button fails at construction rather
     * than on bind.
     */
    private val checkable: Checkable = button as Checkable

    init {
        applyBackgroundColorToButton(backgroundColorStateList)
    }

    // Tints the button's state list: fill of the first shape, strokes of the other two
    private fun applyBackgroundColorToButton(backgroundColorStateList: ColorStateList) {
        val stateListDrawable = button.background as StateListDrawable

        @Suppress("DEPRECATION")
        val drawableContainerState =
            stateListDrawable.constantState as DrawableContainer.DrawableContainerState

        val children = drawableContainerState.children

        val dabdDrawable = children[0] as GradientDrawable
        val dabdOutlineDrawable = children[2] as GradientDrawable
        val eabdOutlineDrawable = children[1] as GradientDrawable
        dabdDrawable.setColor(backgroundColorStateList)
        dabdOutlineDrawable.setStroke(2, backgroundColorStateList)
        eabdOutlineDrawable.setStroke(2, backgroundColorStateList)
    }

    @CallSuper
    open fun bind(optionModel: Option, optionState: OptionsTable.OptionState) {
        // Only SELECTED checks the button and only DISABLED disables it, so any other state leaves
        // it unchecked and enabled.
        checkable.isChecked = optionState == OptionsTable.OptionState.SELECTED
        button.isEnabled = optionState != OptionsTable.OptionState.DISABLED

        // Replaced on every bind, so a recycled holder reports the option it now shows.
        button.setOnClickListener {
            onClick.invoke(optionModel)
        }
    }
}
