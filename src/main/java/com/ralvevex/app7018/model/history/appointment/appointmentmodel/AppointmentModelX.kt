/*
 * Marks an appointment cancelled by overwriting its status in place, without making a copy.
 */
package com.ralvevex.app7018.model.history.appointment.appointmentmodel

fun AppointmentModel.setStatusCancelled() {
    this.status = AppointmentStatus.CANCELED
}
