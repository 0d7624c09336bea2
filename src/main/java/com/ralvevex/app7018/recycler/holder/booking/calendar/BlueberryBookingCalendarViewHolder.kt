/*
 * Shows one calendar day cell: a marker image appears when the day is selected, and the cell turns
 * red when the day is not free.
 */
package com.ralvevex.app7018.recycler.holder.booking.calendar

import android.graphics.Color
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.booking.CalendarItem
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.extension.android.view

class BlueberryBookingCalendarViewHolder(private val root: View) 
    : RecyclerView.ViewHolder(root) {
    
    private val selectedDayView by view<ImageView>(R.id.selected_day)
    
    /**
     * Sets both the marker and the background on every call, so a recycled holder keeps no colour
     * or marker from the day it showed before.
     */
    fun bind(calendarItem: CalendarItem, isSelected: Boolean) {
        selectedDayView.setVisible(isSelected)
        if (calendarItem.isFree) {
            root.setBackgroundColor(Color.TRANSPARENT)
        } else {
            root.setBackgroundColor(ContextCompat.getColor(root.context, R.color.blueberry_red))
        }
    }
    
}
