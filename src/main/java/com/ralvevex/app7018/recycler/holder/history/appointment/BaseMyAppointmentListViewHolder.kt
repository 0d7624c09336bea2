/*
 * Binds one appointment row: it keeps the model and its adapter position, shows the booking id,
 * and leaves the date and status button to subclasses through initContent. Tapping the row opens
 * the appointment info screen for bookingInfoId. When the holder itself acts as a click listener,
 * it posts a DeclineAppointmentEvent on the default EventBus. bind must run before any click,
 * because appointment is lateinit.
 */
package com.ralvevex.app7018.recycler.holder.history.appointment

import android.view.View
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.eventbus.booking.DeclineAppointmentEvent
import com.ralvevex.app7018.model.history.appointment.appointmentmodel.AppointmentModel

import org.greenrobot.eventbus.EventBus

abstract class BaseMyAppointmentListViewHolder(root: View,
                                               private val menuController: MenuController)
                                               : RecyclerView.ViewHolder(root), View.OnClickListener {

    /**
     * Set only in initContent, so a click before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appointment: AppointmentModel
    private var appointmentPosition: Int = 0

    protected val dateTv: TextView = root.findViewById<TextView>(R.id.booking_date_tv)!!
    protected val appointmentBtn: TextView = root.findViewById<TextView>(R.id.appointment_status)!!

    private val bookingIdTv: TextView = root.findViewById(R.id.booking_id_tv)

    init {
        root.setOnClickListener { menuController.navigationController.goAppointmentInfo(appointment.bookingInfoId) }
    }

    fun bind(model: AppointmentModel, position: Int) {
        initContent(model, position)
    }

    /**
     * Overrides must call super first, so that appointment and appointmentPosition are current
     * before the subclass hands this holder out as a listener.
     */
    @CallSuper
    protected open fun initContent(model: AppointmentModel, position: Int) {
        appointment = model
        appointmentPosition = position
        bookingIdTv.text = model.bookingId.toString()
    }

    /**
     * Subclasses register this listener on the status button through AppointmentDeclineHelper.
     */
    override fun onClick(v: View) {
        EventBus.getDefault().post(DeclineAppointmentEvent(appointment, appointmentPosition))
    }
}
