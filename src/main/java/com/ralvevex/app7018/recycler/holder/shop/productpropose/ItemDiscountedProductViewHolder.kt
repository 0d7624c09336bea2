/*
 * Shows one discounted product's name and how much it is reduced by, formatted in the given
 * currency.
 */
package com.ralvevex.app7018.recycler.holder.shop.productpropose

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.settings.Currency
import com.ralvevex.app7018.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app7018.util.formatDiscountedPrice
import com.ralvevex.app7018.util.extension.android.view

class ItemDiscountedProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val discountedProductNameTv by view<TextView>(R.id.discounted_product_name_tv)
    private val discountedValueTv by view<TextView>(R.id.discounted_value_tv)

    fun bind(productModel: DiscountedProductModel, currency: Currency) {
        discountedProductNameTv.text = productModel.name
        // The amount shown is the saving, not the new price: for example, an old price of 20 and a
        // new price of 15 show 5 in the currency's format.
        discountedValueTv.text = formatDiscountedPrice(currency,
                productModel.oldPrice - productModel.newPrice)
    }
}
