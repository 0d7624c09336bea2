/*
 * Violet-style payment option row: selection only swaps the left-side indicator between a selected
 * and an unselected drawable, and the background and text stay unchanged.
 */
package com.ralvevex.app7018.recycler.holder.payment

import android.view.View

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController

class VioletPaymentTypeViewHolder(itemView: View, menuController: MenuController) : BasePaymentTypeViewHolder(itemView, menuController) {

    /**
     * The first argument is the left slot, and the other three slots are left empty.
     */
    override fun selectItem() {
        paymentTypeBtn.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_payment_method_selected_violet,
            0,
            0,
            0
        )
    }

    override fun unSelectItem() {
        paymentTypeBtn.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_payment_method_unselected_violet,
            0,
            0,
            0
        )
    }

}
