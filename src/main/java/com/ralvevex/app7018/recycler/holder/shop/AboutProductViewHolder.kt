/*
 * Fills one product-details row from a Description by copying its title and text into two text
 * views.
 */
package com.ralvevex.app7018.recycler.holder.shop

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.shop.productdetails.Description

class AboutProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Views are looked up once when the holder is created, so each bind on a recycled row only
     * reassigns text.
     */
    private val aboutProductTitleTv = itemView.findViewById<TextView>(R.id.item_about_product_title_tv)
    private val aboutProductDescriptionTv = itemView.findViewById<TextView>(R.id.item_about_product_description_tv)

    fun bind(model: Description) {
        aboutProductTitleTv.text = model.title
        aboutProductDescriptionTv.text = model.text
    }
}
