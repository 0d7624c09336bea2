/*
 * Extends the base proposed-product card with a discount badge. After the shared fields are bound,
 * the badge reflects the discount of the product's lowest-price dimension when it has dimensions,
 * and otherwise the product's own discount.
 */
package com.ralvevex.app7018.recycler.holder.shop.productpropose

import android.view.View
import android.widget.TextView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.shop.productdetails.additionalproduct.AdditionalProduct
import com.ralvevex.app7018.model.shop.productdetails.baseproductmodel.lowestPriceDimension
import com.ralvevex.app7018.util.extension.android.setVisible

class VioletProposeProductViewHolder(itemView: View, val menuController: MenuController) : BaseProposeProductViewHolder(itemView, menuController) {

    override fun bind(model: AdditionalProduct) {
        super.bind(model)
        // For products with dimensions, the lowest-price dimension is looked up for the current
        // currency id; if none is found, the badge is hidden.
        if (model.hasAnyDimension) {
            model.lowestPriceDimension(menuController.currency.id)?.let {
                if (it.isDiscounted) {
                    itemView.findViewById<TextView>(R.id.discountBadgeView)
                            .showDiscountView(it.discount.toInt())
                } else {
                    // Every branch without a discount hides the badge explicitly, because recycled
                    // holders would otherwise keep a badge from a previously bound product.
                    itemView.findViewById<TextView>(R.id.discountBadgeView).setVisible(false)
                }
            } ?: itemView.findViewById<TextView>(R.id.discountBadgeView).setVisible(false)
        } else if (model.isDiscounted) {
            itemView.findViewById<TextView>(R.id.discountBadgeView)
                    .showDiscountView(model.discount.toInt())
        } else {
            itemView.findViewById<TextView>(R.id.discountBadgeView).setVisible(false)
        }
    }

    /**
     * Makes the badge visible and fills the discount into the placeholder string resource.
     */
    private fun TextView.showDiscountView(discount: Int) {
        this.setVisible(true)
        text = context.getString(R.string.DISCOUNT_BADGE_PLACEHOLDER, discount)
    }
}
