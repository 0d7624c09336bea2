/*
 * Booking payment type list whose rows come from the booking template's holder factory, with
 * selection and click handling inherited from the base adapter.
 */
package com.ralvevex.app7018.recycler.adapter.payment

import android.view.ViewGroup
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.recycler.holder.payment.BasePaymentTypeViewHolder

class BookingPaymentTypeAdapter(menuController: MenuController,
                                onPaymentTypeClickListener: (Int) -> Unit)
    : BasePaymentTypeAdapter(menuController, onPaymentTypeClickListener) {

    /**
     * RecyclerView passes its view type as the second argument despite its name, and this adapter
     * does not use it.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): BasePaymentTypeViewHolder
        = menuController.bookingTemplate.getPaymentTypeViewHolder(viewGroup, menuController)
}
