/*
 * Purchase row holder that reads the four status colors from separate color resources once, when
 * it is built. After the base bind, it fills the id and total price through formatted string
 * resources.
 */
package com.ralvevex.app7018.recycler.holder.history.purchase.purchaselist

import android.view.View
import androidx.core.content.ContextCompat
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app7018.util.formatPrice

class BlueberryMyPurchaseListViewHolder(root: View) : BaseMyPurchaseListViewHolder(root) {

    /**
     * Colors are resolved once per holder rather than on every bind, so rebinding a recycled row
     * does no resource lookups.
     */
    private val statusNewColor = ContextCompat.getColor(root.context, R.color.purchase_status_new)
    private val statusInProgressColor = ContextCompat.getColor(root.context, R.color.purchase_status_in_progress)
    private val statusDeliveredColor = ContextCompat.getColor(root.context, R.color.purchase_status_delivered)
    private val statusReturnedColor = ContextCompat.getColor(root.context, R.color.purchase_status_returned)

    override fun getStatusNewColor() = statusNewColor
    override fun getStatusInProgressColor() = statusInProgressColor
    override fun getStatusDeliveredColor() = statusDeliveredColor
    override fun getStatusReturnedColor() = statusReturnedColor

    override fun bind(model: PurchaseModel) {
        super.bind(model)
        // The numeric id is turned into text and inserted into the R.string.ID format, and the
        // formatPrice result is placed inside this variant's own total-price format.
        purchaseIdTv.text = purchaseIdTv.context.getString(R.string.ID, model.id.toString())
        priceView.text = priceView.context.getString(R
            .string.PURCHASE_TOTAL_PRICE_BLUEBERRY, formatPrice(model.currency, model.price))
    }
}
