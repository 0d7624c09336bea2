/*
 * Shows one booked service in the profile booking list, filling its name with duration, price, day
 * and time range from an AppointmentService.
 */
package com.ralvevex.app7018.recycler.holder.profile

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.history.appointment.AppointmentService
import com.ralvevex.app7018.util.formatPrice
import com.ralvevex.app7018.util.getBookingConfirmServiceTime
import com.ralvevex.app7018.util.getWeekDate

class MyBookingServiceViewHolder(root: View) : RecyclerView.ViewHolder(root) {

    private val serviceNameWithDuration = root.findViewById<TextView>(R.id.service_name_with_duration)
    private val servicePrice = root.findViewById<TextView>(R.id.service_price)
    private val serviceTimeDay = root.findViewById<TextView>(R.id.service_time_day)
    private val serviceTimeHour = root.findViewById<TextView>(R.id.service_time_hour)

    fun bindModel(model: AppointmentService) {
        val minText = serviceNameWithDuration.resources.getString(R.string.MIN)
        // The MIN string follows the number with no space added by the code; for example, name
        // "Trim" and duration 30 give "Trim, 30" followed directly by that string.
        serviceNameWithDuration.text = "${model.name}, ${model.duration}$minText"
        // Currency and amount are both taken from the service's price object and formatted
        // together.
        servicePrice.text = formatPrice(model.price.currency, model.price.value)
        // The day and the hour text both come from startDate, and the hour text also uses endDate
        // to show the range.
        serviceTimeDay.text = getWeekDate(model.startDate)
        serviceTimeHour.text = getBookingConfirmServiceTime(model.startDate, model.endDate)
    }

}
