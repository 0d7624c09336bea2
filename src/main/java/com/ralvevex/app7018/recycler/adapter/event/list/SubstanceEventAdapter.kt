/*
 * Shows every event with a single layout and holder type, whatever its view type or whether it has
 * finished.
 */
package com.ralvevex.app7018.recycler.adapter.event.list

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.recycler.holder.event.list.BaseEventViewHolder
import com.ralvevex.app7018.recycler.holder.event.list.EventSubstanceViewHolder

class SubstanceEventAdapter(
	menuController: MenuController,
	onEventItemClickListener: OnEventItemClickListener,
	onEventShareItemClickListener: OnEventShareItemClickListener,
	onEventAttendItemClickListener: OnEventAttendItemClickListener,
	onEventLocationClickListener: OnEventLocationClickListener
) : BaseEventAdapter(
	menuController,
	onEventItemClickListener,
	onEventShareItemClickListener,
	onEventAttendItemClickListener,
	onEventLocationClickListener) {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseEventViewHolder {
		// viewType is ignored because neither this class nor its base overrides getItemViewType.
		// Every row uses the same layout, and its holder receives the attend listener along with
		// the share and location listeners.
		val view = LayoutInflater.from(parent.context).inflate(R.layout.item_event_substance, parent, false)
		return EventSubstanceViewHolder(
			view, menuController, onEventShareItemClickListener, onEventAttendItemClickListener,
			onEventLocationClickListener)
	}
}
