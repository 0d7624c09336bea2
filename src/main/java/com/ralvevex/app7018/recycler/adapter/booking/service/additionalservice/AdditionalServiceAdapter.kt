/*
 * Shows additional services as rows that can be switched on and off, keeping a list of booleans at
 * the same indices as the services. Holders come from the booking template on the menu controller,
 * and binding passes each service with its flag. A tap flips the flag, redraws that row and
 * reports the service id and new state to the callback. setAdditionalServices replaces the data
 * and resets every flag to false, while unSelectAll resets only the flags.
 */
package com.ralvevex.app7018.recycler.adapter.booking.service.additionalservice

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.booking.AdditionalService
import com.ralvevex.app7018.recycler.holder.booking.service.additionalservice.BaseAdditionalServiceViewHolder

class AdditionalServiceAdapter(
        private val menuController: MenuController,
        private val onAdditionalServiceItemClickListener: (
                id: Int,
                isSelected: Boolean
        ) -> Unit) :
        RecyclerView.Adapter<BaseAdditionalServiceViewHolder>() {

    private val additionalServices: MutableList<AdditionalService> = mutableListOf()
    /**
     * Holds one flag per service at the same index; both setters rebuild it to the service count
     * so that the index lookups in binding stay in range.
     */
    private val selectedItems: MutableList<Boolean> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAdditionalServiceViewHolder =
            menuController.bookingTemplate.getAdditionalServiceViewHolder(parent, menuController)

    override fun onBindViewHolder(holder: BaseAdditionalServiceViewHolder, position: Int) {
        holder.bind(additionalServices[position], selectedItems[position])
        holder.itemView.setOnClickListener {
            // The flag is flipped before the redraw and the callback, so both see the new state; a
            // row at false becomes true and the listener receives (id, true).
            selectedItems[position] = !selectedItems[position]
            notifyItemChanged(position)
            onAdditionalServiceItemClickListener.invoke(
                    additionalServices[position].id,
                    selectedItems[position]
            )
        }
    }

    override fun getItemCount(): Int = additionalServices.size

    fun setAdditionalServices(additionalServices: List<AdditionalService>) {
        this.additionalServices.clear()
        this.additionalServices.addAll(additionalServices)
        selectedItems.clear()
        this.additionalServices.forEach { selectedItems.add(false) }
        notifyDataSetChanged()
    }

    /**
     * Keeps the service list and rebuilds the flags from it, so the flag count still equals the
     * current number of services.
     */
    fun unSelectAll() {
        selectedItems.clear()
        this.additionalServices.forEach { selectedItems.add(false) }
        notifyDataSetChanged()
    }
}
