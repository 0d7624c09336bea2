/*
 * Abstract RecyclerView holder for one purchase row, shared by the styled purchase-list variants.
 * It looks up the date, id, price and status views once, when it is built. bind writes the date
 * and maps the numeric status to a label and a color, and each subclass supplies that color.
 * Subclasses must call super.bind (enforced by CallSuper) and then fill the id and price through
 * the protected views.
 */
package com.ralvevex.app7018.recycler.holder.history.purchase.purchaselist

import android.view.View
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app7018.util.getDotDate

abstract class BaseMyPurchaseListViewHolder(
    root: View
) :
    RecyclerView.ViewHolder(root) {

    /**
     * Views are looked up once per holder and reused on every bind as rows are recycled.
     */
    private val purchaseDateView: TextView = root.findViewById(R.id.purchase_date)
    protected var purchaseIdTv: TextView = root.findViewById(R.id.purchase_id)
    protected var priceView: TextView = root.findViewById(R.id.purchase_total_price)
    private val statusView: TextView = root.findViewById(R.id.purchase_status)

    /**
     * Each subclass supplies the text color for one status, and bind calls at most one of these
     * per model.
     */
    protected abstract fun getStatusNewColor(): Int
    protected abstract fun getStatusInProgressColor(): Int
    protected abstract fun getStatusDeliveredColor(): Int
    protected abstract fun getStatusReturnedColor(): Int

    @CallSuper
    open fun bind(model: PurchaseModel) {
        purchaseDateView.text = getDotDate(model.orderedDate)
        // Status codes: 0 new, 1 in progress, 2 delivered, 3 returned
        when (model.status) {
            0 -> {
                statusView.setTextColor(getStatusNewColor())
                statusView.setText(R.string.NEW)
            }
            1 -> {
                statusView.setTextColor(getStatusInProgressColor())
                statusView.setText(R.string.IN_PROGRESS)
            }
            2 -> {
                statusView.setTextColor(getStatusDeliveredColor())
                statusView.setText(R.string.DELIVERED)
            }
            3 -> {
                statusView.setTextColor(getStatusReturnedColor())
                statusView.setText(R.string.RETURNED)
            }
        }
    }
}
