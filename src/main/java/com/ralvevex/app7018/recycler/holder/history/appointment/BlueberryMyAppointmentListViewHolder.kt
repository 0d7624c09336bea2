/*
 * Variant appointment row that, after the base binding, shows the date with getSpaceDayMonth and
 * the time with getTimeWeek. It then lets AppointmentDeclineHelper configure the status button,
 * passing this holder as the listener.
 */
package com.ralvevex.app7018.recycler.holder.history.appointment

import android.view.View
import android.widget.TextView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app7018.recycler.util.AppointmentDeclineHelper
import com.ralvevex.app7018.util.getSpaceDayMonth
import com.ralvevex.app7018.util.getTimeWeek

class BlueberryMyAppointmentListViewHolder(root: View,
                                            menuController: MenuController)
                                            : BaseMyAppointmentListViewHolder(root, menuController) {

    private val appointmentTime: TextView = root.findViewById(R.id.booking_time_tv)

    /**
     * super runs first, so the base fields are set before the helper can attach the click that
     * posts the decline event.
     */
    override fun initContent(model: AppointmentModel, position: Int) {
        super.initContent(model, position)

        dateTv.text = getSpaceDayMonth(model.bookingDate)
        appointmentTime.text = getTimeWeek(model.bookingDate)
        AppointmentDeclineHelper.initDeclineButtonBlueberry(appointmentBtn, model, this)
    }
}
