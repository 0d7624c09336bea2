/*
 * Builds on the selectable booking time adapter with violet-layout rows whose holders carry top
 * and bottom divider views. After the shared binding runs, the first row hides its top divider and
 * the last row hides its bottom divider, so the list shows no dividers at its outer edges.
 */
package com.ralvevex.app7018.recycler.adapter.booking.time

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.booking.CalendarItem
import com.ralvevex.app7018.recycler.holder.booking.time.BaseBookingTimeViewHolder
import com.ralvevex.app7018.recycler.holder.booking.time.VioletBookingTimeViewHolder

class VioletBookingTimeAdapter(menuController: MenuController, onBookingTimeClickListener: (CalendarItem, Int) -> Unit)
	: BaseSelectableBookingTimeAdapter(menuController, onBookingTimeClickListener) {
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingTimeViewHolder {
		val view = LayoutInflater.from(parent.context).inflate(R.layout.item_booking_time_violet, parent, false)
		return VioletBookingTimeViewHolder(view, menuController.appConfigStorage.timeFormat)
	}
	
	override fun onBindViewHolder(holder: BaseBookingTimeViewHolder, position: Int) {
		super.onBindViewHolder(holder, position)
		// The type check is needed because the base signature accepts any
		// BaseBookingTimeViewHolder.
		if (holder is VioletBookingTimeViewHolder) {
			// With a single item, position 0 is also itemCount - 1, so that row hides both
			// dividers.
			if (position == 0) {
				holder.dividerTop.visibility = View.INVISIBLE
			}
			if (position == itemCount - 1) {
				holder.dividerBottom.visibility = View.INVISIBLE
			}
		}
	}
}
