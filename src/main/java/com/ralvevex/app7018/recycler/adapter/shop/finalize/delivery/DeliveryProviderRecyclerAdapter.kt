/*
 * Lists delivery providers as single-choice rows. Each row is bound with the menu controller's
 * currency and a flag that says whether it is the chosen row. A click moves the selection and
 * reports the picked provider through onSelectProviderListener. lastSelectedPosition starts at 0,
 * so the first provider shows as selected before any click.
 */
package com.ralvevex.app7018.recycler.adapter.shop.finalize.delivery

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.settings.deliveryprovider.DeliveryProvider
import com.ralvevex.app7018.recycler.holder.shop.finalize.BaseDeliveryProviderViewHolder

class DeliveryProviderRecyclerAdapter(private val menuController: MenuController, private val onSelectProviderListener: (DeliveryProvider) -> Unit) : RecyclerView.Adapter<BaseDeliveryProviderViewHolder>() {

    private var lastSelectedPosition: Int = 0
    private val deliveryProviders = ArrayList<DeliveryProvider>()

    override fun onBindViewHolder(holder: BaseDeliveryProviderViewHolder, position: Int) {
        holder.bind(deliveryProviders[position], menuController.currency, lastSelectedPosition == position)
        holder.itemView.setOnClickListener { onItemClicked(position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseDeliveryProviderViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return menuController.shopTemplate.getDeliveryProviderViewHolder(inflater, parent)
    }

    /**
     * A null list is ignored and keeps the current providers; lastSelectedPosition is not reset,
     * so it carries over to a new list.
     */
    fun addAll(providers: ArrayList<DeliveryProvider>?) {
        if (providers != null) {
            deliveryProviders.clear()
            deliveryProviders.addAll(providers)
            notifyDataSetChanged()
        }
    }

    private fun onItemClicked(position: Int) {
        // selectItem runs before lastSelectedPosition changes, so both the new row and the old row
        // are refreshed: clicking row 2 while row 0 is selected rebinds rows 2 and 0, and by then
        // the binds see 2 as selected.
        selectItem(position)
        onSelectProviderListener(deliveryProviders[position])
        lastSelectedPosition = position
    }

    private fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
    }

    override fun getItemCount(): Int = deliveryProviders.size

}
