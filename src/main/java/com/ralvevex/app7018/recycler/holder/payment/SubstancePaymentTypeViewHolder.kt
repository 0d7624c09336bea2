/*
 * Substance-style payment option row: the selected look follows the brand gradient held by
 * MenuController, and the unselected look uses fixed resources.
 */
package com.ralvevex.app7018.recycler.holder.payment

import android.view.View

import androidx.core.content.ContextCompat

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.settings.brandgradient.colors
import com.ralvevex.app7018.util.stylefactory.substanceButtonStrokeBg

class SubstancePaymentTypeViewHolder(itemView: View, menuController: MenuController) 
    : BasePaymentTypeViewHolder(itemView, menuController) {

    override fun selectItem() {
        // The gradient is read again on each selection, so a change to it shows the next time the
        // row is bound.
        val brandGradient = menuController.brandGradient
        paymentTypeBtn.background = substanceButtonStrokeBg(paymentTypeBtn.resources, brandGradient)
        // The text uses the gradient's first colour, so the list must hold at least one.
        paymentTypeBtn.setTextColor(brandGradient.colors()[0])
    }

    override fun unSelectItem() {
        // Both the background and the text colour are reset because selectItem changed both.
        paymentTypeBtn.setBackgroundResource(R.drawable.border_item_default_substance)
        paymentTypeBtn.setTextColor(
            ContextCompat.getColor(
                paymentTypeBtn.context,
                R.color.substance_text_item_selected
            )
        )
    }

}
