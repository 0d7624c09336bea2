/*
 * Base row for a payment option: bind puts the provider's name on the shared button, then hands
 * the selected or unselected styling to the subclass hooks.
 */
package com.ralvevex.app7018.recycler.holder.payment

import android.view.View
import android.widget.Button

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.shop.purchase.PaymentProvider

abstract class BasePaymentTypeViewHolder(itemView: View, protected val menuController: MenuController) : RecyclerView.ViewHolder(itemView) {

    protected val paymentTypeBtn = itemView.findViewById<Button>(R.id.payment_type_btn)

    /**
     * Subclasses that override bind must call super, or the name and the selection styling are
     * skipped; exactly one hook runs per bind, so a reused row is always restyled.
     */
    @CallSuper
    open fun bind(paymentProvider: PaymentProvider, isSelected: Boolean) {
        paymentTypeBtn.text = paymentProvider.name
        if (isSelected) {
            selectItem()

        } else {
            unSelectItem()
        }
    }

    abstract fun selectItem()

    abstract fun unSelectItem()

}
