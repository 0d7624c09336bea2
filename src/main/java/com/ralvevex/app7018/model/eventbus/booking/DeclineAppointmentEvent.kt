/*
 * Pairs an appointment with an Int position; as a data class, it compares by value.
 */
package com.ralvevex.app7018.model.eventbus.booking

import com.ralvevex.app7018.model.history.appointment.appointmentmodel.AppointmentModel

data class DeclineAppointmentEvent(val appointment: AppointmentModel, val position: Int)
