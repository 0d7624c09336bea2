/*
 * Blueberry-style payment option row: selecting recolours the button's background stroke and adds
 * an approval icon at the end, and unselecting restores the stroke and removes the icon.
 */
package com.ralvevex.app7018.recycler.holder.payment

import android.view.View

import androidx.core.content.ContextCompat

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.util.extension.android.colorizeBackgroundStroke

class BlueberryPaymentTypeViewHolder(itemView: View, menuController: MenuController)
    : BasePaymentTypeViewHolder(itemView, menuController) {

    override fun selectItem() {
        paymentTypeBtn.colorizeBackgroundStroke(
            ContextCompat.getColor(paymentTypeBtn.context, R.color.blueberry_green)
        )
        // The ids are ordered left, top, right, bottom, and 0 means no drawable, so the icon goes
        // only on the right.
        paymentTypeBtn.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            R.drawable.ic_booking_confirm_coupon_approved,
            0
        )
    }

    override fun unSelectItem() {
        paymentTypeBtn.colorizeBackgroundStroke(
            ContextCompat.getColor(paymentTypeBtn.context, R.color.blueberry_text_item_selected)
        )
        // All four slots are cleared because a reused row may still show the icon that selectItem
        // added.
        paymentTypeBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    }

}
