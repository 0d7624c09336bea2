/*
 * Shows a text-valued option as a labelled button, adding the text colors to the base item
 * holder's click and background handling. The color list is set once when the holder is created,
 * and each bind only changes the label.
 */
package com.ralvevex.app7018.fragment.shop.productdetails.optionslist

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.shop.productdetails.OptionsTable
import com.ralvevex.app7018.model.shop.productdetails.option.Option

class TextViewHolder(root: View,
                     backgroundColors: ColorStateList,
                     textColors: ColorStateList,
                     onClick: (Option) -> Unit)
    : ItemViewHolder(root, backgroundColors, onClick) {

    private val button: TextView = root.findViewById<TextView>(R.id.button).apply {
        setTextColor(textColors)
    }

    /**
     * The base bind runs first so that it applies the state before the label is set from the
     * option's value.
     */
    override fun bind(optionModel: Option, optionState: OptionsTable.OptionState) {
        super.bind(optionModel, optionState)
        button.text = optionModel.value
    }

}
