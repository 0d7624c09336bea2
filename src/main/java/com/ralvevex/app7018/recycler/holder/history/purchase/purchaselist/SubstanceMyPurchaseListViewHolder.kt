/*
 * Purchase row holder whose status text uses one color for every known status. It shows the id and
 * price bare, without a surrounding format string.
 */
package com.ralvevex.app7018.recycler.holder.history.purchase.purchaselist

import android.view.View
import androidx.core.content.ContextCompat
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app7018.util.formatPrice

class SubstanceMyPurchaseListViewHolder(root: View) : BaseMyPurchaseListViewHolder(root) {

    private val statusNewColor = ContextCompat.getColor(root.context,
        R.color.substance_profile_black_text)
    /**
     * These read statusNewColor through its getter while the holder is being built. This works
     * because statusNewColor is initialized on the line above, so all four statuses share one
     * color.
     */
    private val statusInProgressColor = getStatusNewColor()
    private val statusDeliveredColor = getStatusNewColor()
    private val statusReturnedColor = getStatusNewColor()

    override fun getStatusNewColor() = statusNewColor
    override fun getStatusInProgressColor() = statusInProgressColor
    override fun getStatusDeliveredColor() = statusDeliveredColor
    override fun getStatusReturnedColor() = statusReturnedColor

    override fun bind(model: PurchaseModel) {
        super.bind(model)
        purchaseIdTv.text = model.id.toString()
        priceView.text = formatPrice(model.currency, model.price)
    }
}
