/*
 * Holds a Gson-mapped id, nullable name and list of locations; the properties are private, so
 * other classes cannot read them directly.
 */
package com.ralvevex.app7018.model.about

import com.ralvevex.app7018.model.Location
import com.google.gson.annotations.SerializedName

data class AppDetailsOnMapModel(
        @SerializedName("id")
        private val id: Int = 0,
        @SerializedName("name")
        private val name: String? = null,
        @SerializedName("locations")
        private val locations: List<Location> = ArrayList())
