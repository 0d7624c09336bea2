/*
 * Shows a plain list of LocalTime values with no selection state or click handling, unlike the
 * selectable booking time adapters. Each row is inflated from the blueberry layout and gets the
 * adapter's TimeFormat so its holder can render the time. setTimes replaces the whole list and
 * redraws every row.
 */
package com.ralvevex.app7018.recycler.adapter.booking.time

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.settings.appstyle.TimeFormat
import com.ralvevex.app7018.recycler.holder.booking.time.BlueberryBookingTimeViewHolder
import org.joda.time.LocalTime

class BlueberryBookingTimeAdapter(private val timeFormat: TimeFormat) : RecyclerView.Adapter<BlueberryBookingTimeViewHolder>() {
	
	private val times = ArrayList<LocalTime>()
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlueberryBookingTimeViewHolder {
		val view = LayoutInflater.from(parent.context).inflate(R.layout.item_booking_time_blueberry, parent, false)
		return BlueberryBookingTimeViewHolder(view, timeFormat)
	}
	
	override fun onBindViewHolder(holder: BlueberryBookingTimeViewHolder, position: Int) {
		holder.bind(times[position])
	}
	
	override fun getItemCount(): Int = times.size
	
	/**
	 * The items are copied into the adapter's own list, so later changes to the caller's list are
	 * not shown.
	 */
	fun setTimes(times: List<LocalTime>) {
		this.times.clear()
		this.times.addAll(times)
		notifyDataSetChanged()
	}
}
