/*
 * Binds a text-valued option of a cart item, showing its name and its raw value in two text views.
 */
package com.ralvevex.app7018.recycler.holder.shop.cart

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.shop.productdetails.option.Option

class ItemSubstanceTextOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(option: Option) = with(itemView) {
        findViewById<TextView>(R.id.optionNameTv).text = option.name
        findViewById<TextView>(R.id.optionValueTv).text = option.value
    }
}
