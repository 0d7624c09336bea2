/*
 * Common base for dimension picker rows, so every variant is bound through one signature: an
 * option plus whether it is selected.
 */
package com.ralvevex.app7018.recycler.holder.shop.dimensionpicker

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.model.shop.productdetails.option.Option

abstract class BaseDimensionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(option: Option, isSelected: Boolean)
}
