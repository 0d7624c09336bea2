/*
 * Marks a delivery provider row as selected or unselected with a violet icon at the start of the
 * name text.
 */
package com.ralvevex.app7018.recycler.holder.shop.finalize

import android.view.View

import com.ralvevex.app7018.R

class VioletDeliveryProviderViewHolder(rootView: View) : BaseDeliveryProviderViewHolder(rootView) {

    override fun selectItem() {
        // Only the start slot gets a drawable; 0 leaves the top, end and bottom slots empty.
        deliveryNameTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_payment_method_selected_violet, 0, 0, 0)
    }

    override fun unSelectItem() {
        deliveryNameTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_payment_method_unselected_violet, 0, 0, 0)
    }

}
