/*
 * Shows a finished event as a list row, with a description, a formatted start date and an address,
 * plus tappable share and location containers. `bind` fills the text fields on top of
 * `BaseEventViewHolder`'s binding, and `initListeners` wires the two containers to the adapter's
 * listeners for the event passed in. The class is `open`, so subclasses can extend either step.
 */
package com.ralvevex.app7018.recycler.holder.event.list

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.CallSuper

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.event.Event
import com.ralvevex.app7018.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app7018.util.getDefaultDate
import com.ralvevex.app7018.util.preventMultipleClick

import timber.log.Timber

open class EventFinishedBlueberryViewHolder(itemView: View, menuController: MenuController,
                                                     onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                                                     onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener)
        : BaseEventViewHolder(itemView, menuController, onEventShareItemClickListener,
        onEventLocationClickListener) {

    /**
     * The four views are looked up once when the holder is created and are reused on every rebind.
     */
    private val descriptionView = itemView.findViewById<TextView>(R.id.description)
    private val dateView = itemView.findViewById<TextView>(R.id.date)
    private val shareContainer = itemView.findViewById<LinearLayout>(R.id.container_share)
    private val locationContainer = itemView.findViewById<LinearLayout>(R.id.container_location)

    /**
     * The base binding runs first, then this method overwrites the description, the date and the
     * inherited `locationView` text.
     */
    @CallSuper
    override fun bind(event: Event) {
        super.bind(event)

        descriptionView.text = event.description
        // The date text is built only from `startDate`; `endDate` is not shown in this row.
        dateView.text = getDefaultDate(event.startDate)
        locationView.text = event.location.address
    }

    /**
     * Each call replaces both click listeners, so the lambdas capture the event given here rather
     * than one from an earlier bind.
     */
    override fun initListeners(event: Event) {
        super.initListeners(event)

        shareContainer.setOnClickListener {
            Timber.d("onShareClicked")
            // `preventMultipleClick` is applied to the tapped container before the event is
            // forwarded to the adapter's listener.
            preventMultipleClick(shareContainer)
            onEventShareItemClickListener.onEventShareItemClick(event)
        }

        locationContainer.setOnClickListener {
            Timber.d("onLocationClicked")
            preventMultipleClick(locationContainer)
            onEventLocationClickListener.onEventLocationClick(event)
        }
    }
}
