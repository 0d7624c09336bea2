/*
 * Gson maps the JSON values 1 and 2 to these constants, and each constant keeps its number in
 * type.
 */
package com.ralvevex.app7018.model.booking

import com.google.gson.annotations.SerializedName

enum class AppointmentType(val type: Int) {
    @SerializedName("1")
    Individual(1),
    @SerializedName("2")
    Group(2)
}
