/*
 * The simplest picker row: bind writes only the option value into the text view and ignores the
 * name and the selected flag, so a selected row looks the same as any other.
 */
package com.ralvevex.app7018.recycler.holder.shop.dimensionpicker

import android.widget.TextView
import android.view.View
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.shop.productdetails.option.Option

class SubstanceDimensionTextViewHolder(itemView: View) : BaseDimensionViewHolder(itemView) {

    override fun bind(option: Option, isSelected: Boolean) {
        itemView.run {
            findViewById<TextView>(R.id.dimensionValueTv).text = option.value
        }
    }
}
