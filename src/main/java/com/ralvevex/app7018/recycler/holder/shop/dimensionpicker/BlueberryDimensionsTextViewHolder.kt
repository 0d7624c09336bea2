/*
 * Text variant of the picker row: bind writes the option's name and value as plain text and shows
 * the item divider only when the row is not selected, the same rule the colour variant uses.
 */
package com.ralvevex.app7018.recycler.holder.shop.dimensionpicker

import android.view.View
import android.widget.TextView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.shop.productdetails.option.Option
import com.ralvevex.app7018.util.extension.android.setVisible

class BlueberryDimensionsTextViewHolder(itemView: View) : BaseDimensionViewHolder(itemView) {

    override fun bind(option: Option, isSelected: Boolean) {
        itemView.run {
            findViewById<TextView>(R.id.dimensionTitleTv).text = option.name
            val value = option.value
            findViewById<TextView>(R.id.dimensionValueTv).text = value
            findViewById<View>(R.id.itemDivider).setVisible(!isSelected)
        }
    }
}
