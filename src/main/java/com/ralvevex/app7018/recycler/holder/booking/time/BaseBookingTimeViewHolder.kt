/*
 * Base class for booking time slots that show a formatted time and a selection overlay. Subclasses
 * may override bind but must call this version, as the violet holder does.
 */
package com.ralvevex.app7018.recycler.holder.booking.time

import android.view.View
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.booking.CalendarItem
import com.ralvevex.app7018.model.settings.appstyle.TimeFormat
import com.ralvevex.app7018.util.extension.android.setVisible

import org.joda.time.ReadablePartial

abstract class BaseBookingTimeViewHolder(root: View,
                                         private val timeFormat: TimeFormat
) : RecyclerView.ViewHolder(root) {

    private val timeView: TextView = root.findViewById(R.id.time)
    private val selectedOverlayView: View = root.findViewById(R.id.selectedOverlay)

    @CallSuper
    open fun bind(baseCalendarItem: CalendarItem, isSelected: Boolean) {
        // Only the first entry of times is shown. An empty list throws IndexOutOfBoundsException,
        // and an entry that is not a ReadablePartial throws ClassCastException.
        timeView.text = timeFormat.format(baseCalendarItem.times[0] as ReadablePartial)
        selectedOverlayView.setVisible(isSelected)
    }
}
