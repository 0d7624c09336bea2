/*
 * Shows PaymentProvider rows with one marked selected and reports the chosen provider's type value
 * to onPaymentTypeClickListener. Subclasses create the holders; this class binds them, tracks the
 * selection and wires row clicks. Both clicks and selectFirstItem go through onItemClicked, which
 * moves the selection before calling the listener.
 */
package com.ralvevex.app7018.recycler.adapter.payment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.shop.purchase.PaymentProvider
import com.ralvevex.app7018.recycler.holder.payment.BasePaymentTypeViewHolder

abstract class BasePaymentTypeAdapter(protected val menuController: MenuController,
                                      protected val onPaymentTypeClickListener: (Int) -> Unit) : RecyclerView.Adapter<BasePaymentTypeViewHolder>() {

    companion object {
        private const val NO_SELECTED_POSITION = 0
    }

    private val loginTypes = ArrayList<PaymentProvider>()
    /**
     * Starts at 0, so the first row binds as selected before any click.
     */
    private var lastSelectedPosition = NO_SELECTED_POSITION

    override fun onBindViewHolder(holder: BasePaymentTypeViewHolder, position: Int) {
        holder.bind(loginTypes[position], lastSelectedPosition == position)
        // The lambda keeps the position from this bind; every data change uses
        // notifyDataSetChanged, which rebinds and refreshes it.
        holder.itemView.setOnClickListener { onItemClicked(position) }
    }

    override fun getItemCount(): Int {
        return loginTypes.size
    }

    fun addAll(loginTypes: List<PaymentProvider>) {
        this.loginTypes.clear()
        this.loginTypes.addAll(loginTypes)
        this.notifyDataSetChanged()
    }

    fun selectFirstItem() {
        if (loginTypes.isNotEmpty()) {
            onItemClicked(0)
        }
    }

    private fun onItemClicked(position: Int) {
        selectItem(position)
        onPaymentTypeClickListener.invoke(loginTypes[position].type.value())
    }

    private fun selectItem(position: Int) {
        // Both the new and the previous row are redrawn so only one shows as selected, and the old
        // index is read before it is overwritten.
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)

        lastSelectedPosition = position
    }
}
