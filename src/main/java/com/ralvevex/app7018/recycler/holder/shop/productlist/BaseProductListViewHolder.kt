/*
 * Base for product list rows that manages the discount badge. Subclasses bind their own views and
 * then call bind here, which shows or hides the badge. For a product with dimensions only the
 * first dimension decides the badge. Otherwise the product's own discount is used.
 */
package com.ralvevex.app7018.recycler.holder.shop.productlist

import android.view.View
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7018.util.extension.android.setVisible

abstract class BaseProductListViewHolder(itemView: View, val menuController: MenuController) : RecyclerView.ViewHolder(itemView) {

    private val discountBadgeView = itemView.findViewById<TextView>(R.id.discountBadgeView)

    @CallSuper
    open fun bind(model: ProductModel) {
        showDiscountBadgeIfNeed(model, discountBadgeView)
    }

    private fun showDiscountBadgeIfNeed(model: ProductModel, discountBadgeView: TextView) {
        // If dimensions is null or empty despite hasAnyDimension, dimension is null and the badge
        // is hidden.
        if (model.hasAnyDimension) {
            val dimension = model.dimensions?.firstOrNull()
            if (dimension != null && dimension.isDiscounted) {
                // toInt drops any fraction, so a discount of 12.7 appears as 12.
                showDiscountView(dimension.discount.toInt(), discountBadgeView)
            } else {
                discountBadgeView.setVisible(false)
            }
        } else {
            if (model.isDiscounted) {
                showDiscountView(model.discount.toInt(), discountBadgeView)
            } else {
                discountBadgeView.setVisible(false)
            }
        }
    }

    private fun showDiscountView(discount: Int, discountBadgeView: TextView) {
        with(discountBadgeView) {
            setVisible(true)
            // The placeholder string formats the whole-number discount into the badge text.
            text = context.getString(R.string.DISCOUNT_BADGE_PLACEHOLDER, discount)
        }
    }

}
