/*
 * A simpler time slot that does not extend the base holder. It binds a bare LocalTime through the
 * TimeFormat it is given and has no selection overlay or calendar item.
 */
package com.ralvevex.app7018.recycler.holder.booking.time

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.settings.appstyle.TimeFormat
import com.ralvevex.app7018.util.extension.android.view

import org.joda.time.LocalTime

class BlueberryBookingTimeViewHolder(root: View,
                                      private val timeFormat: TimeFormat
) : RecyclerView.ViewHolder(root) {

    private val timeView: TextView by view(R.id.time)

    fun bind(localTime: LocalTime) {
        timeView.text = timeFormat.format(localTime)
    }
}
