/*
 * Binds one delivery provider row, showing its name and its shipping price in the given currency.
 * Subclasses style the selected or unselected state through two hooks that do nothing here. bind
 * calls the hook before setting the texts, so a subclass may restyle deliveryNameTv on its own.
 */
package com.ralvevex.app7018.recycler.holder.shop.finalize

import android.view.View
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.settings.Currency
import com.ralvevex.app7018.model.settings.deliveryprovider.DeliveryProvider
import com.ralvevex.app7018.model.settings.deliveryprovider.shippingPrice
import com.ralvevex.app7018.util.formatPrice

open class BaseDeliveryProviderViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
    private val deliveryPriceTv = rootView.findViewById<TextView>(R.id.deliveryPriceTv)
    protected val deliveryNameTv: TextView = rootView.findViewById(R.id.delivery_name)
    private lateinit var deliveryProvider: DeliveryProvider

    @CallSuper
    fun bind(provider: DeliveryProvider, currency: Currency, isSelected: Boolean) {
        with(itemView) {
            if (isSelected) {
                selectItem()
            } else {
                unSelectItem()
            }
            deliveryProvider = provider
            deliveryNameTv.text = provider.name
            // The price depends on the currency id, so the same provider can show different
            // amounts when the currency differs.
            deliveryPriceTv.text = formatPrice(currency, provider.shippingPrice(currency.id))
        }
    }

    protected open fun selectItem() {}

    protected open fun unSelectItem() {}
}
