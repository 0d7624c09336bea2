/*
 * Shows a color option: the base binding sets checked, enabled and click handling, then the
 * option's value is parsed as a color and used as the image tint.
 */
package com.ralvevex.app7018.fragment.shop.productdetails.optionslist

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.shop.productdetails.OptionsTable
import com.ralvevex.app7018.model.shop.productdetails.option.Option

class ColorViewHolder(root: View,
                      backGroundColorStateList: ColorStateList,
                      onClick: (Option) -> Unit)
    : ItemViewHolder(root, backGroundColorStateList, onClick) {

    private val imageView: ImageView = root.findViewById(R.id.button)

    override fun bind(optionModel: Option, optionState: OptionsTable.OptionState) {
        super.bind(optionModel, optionState)

        // Color.parseColor throws IllegalArgumentException for an unrecognized string, and the
        // single-entry list applies this color in every state.
        imageView.imageTintList = ColorStateList(
            arrayOf(intArrayOf(0)),
            intArrayOf(Color.parseColor(optionModel.value))
        )
    }
}
