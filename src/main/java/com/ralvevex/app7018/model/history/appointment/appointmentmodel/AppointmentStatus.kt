/*
 * Lists appointment states, each with an integer value; Gson writes each as its digit string.
 */
package com.ralvevex.app7018.model.history.appointment.appointmentmodel

import com.google.gson.annotations.SerializedName

enum class AppointmentStatus(val value: Int) {
    /**
     * The serialized name and value must stay equal.
     */
    @SerializedName("0") BOOKED(0),
    @SerializedName("1") CANCELED(1),
    @SerializedName("2") COMPLETED(2)
}
