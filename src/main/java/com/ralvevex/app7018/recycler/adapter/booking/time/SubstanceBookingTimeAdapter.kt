/*
 * Gives the selectable booking time list rows inflated from the substance layout. Item storage,
 * selection and click forwarding all come from BaseSelectableBookingTimeAdapter.
 */
package com.ralvevex.app7018.recycler.adapter.booking.time

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.booking.CalendarItem
import com.ralvevex.app7018.recycler.holder.booking.time.BaseBookingTimeViewHolder
import com.ralvevex.app7018.recycler.holder.booking.time.SubstanceBookingTimeViewHolder

class SubstanceBookingTimeAdapter(menuController: MenuController, onBookingTimeClickListener: (CalendarItem, Int) -> Unit)
	: BaseSelectableBookingTimeAdapter(menuController, onBookingTimeClickListener) {
		
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingTimeViewHolder {
		val view = LayoutInflater.from(parent.context).inflate(R.layout.item_booking_time_substance, parent, false)
		// The time format is read from the app config each time a holder is created, not stored in
		// the adapter.
		return SubstanceBookingTimeViewHolder(view, menuController.appConfigStorage.timeFormat)
	}
}
