/*
 * Appointment row variant that shows the booking date in getDotDate form and no separate time. It
 * delegates the status button to AppointmentDeclineHelper.initDeclineButtonSubstance.
 */
package com.ralvevex.app7018.recycler.holder.history.appointment

import android.view.View

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app7018.recycler.util.AppointmentDeclineHelper
import com.ralvevex.app7018.util.getDotDate

class SubstanceMyAppointmentListViewHolder(root: View,
                                           menuController: MenuController)
                                           : BaseMyAppointmentListViewHolder(root, menuController) {

    /**
     * The base binding must come first, so that clicks wired by the helper report this row's model
     * and position.
     */
    override fun initContent(model: AppointmentModel, position: Int) {
        super.initContent(model, position)

        dateTv.text = getDotDate(model.bookingDate)
        AppointmentDeclineHelper.initDeclineButtonSubstance(appointmentBtn, model, this)
    }
}
