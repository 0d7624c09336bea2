/*
 * Adds a second price view to the base purchase-product row binding, shown only when the product's
 * two prices differ.
 */
package com.ralvevex.app7018.recycler.holder.history.purchase.purchaseinfoproduct

import android.graphics.Paint
import android.view.View
import android.widget.TextView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.history.PurchaseAppProduct
import com.ralvevex.app7018.util.extension.android.setVisible

class SubstanceMyPurchaseInfoProductViewHolder(root: View,
                                               menuController: MenuController)
                                               : BaseMyPurchaseInfoProductViewHolder(root, menuController) {

    /**
     * Looked up once per holder; binding changes only this view's visibility, text and paint
     * flags.
     */
    private val productPriceWithDiscount: TextView = root.findViewById(R.id.product_price_with_discount)

    override fun initContent(model: PurchaseAppProduct) {
        // Base binding runs first, then this price view is adjusted.
        super.initContent(model)

        model.apply {
            // For example, price 100 with priceWithDiscount 80 shows the 80 value struck through,
            // while equal prices hide the view.
            if (price != priceWithDiscount) {
                productPriceWithDiscount.setVisible(true)
                productPriceWithDiscount.text = priceWithDiscount.toString()
                // OR keeps the view's existing paint flags and adds strike-through.
                productPriceWithDiscount.paintFlags = productPriceWithDiscount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                productPriceWithDiscount.setVisible(false)
            }
        }
    }
}
