/*
 * One page of events; isLast marks the final page.
 */
package com.ralvevex.app7018.model.event

import com.google.gson.annotations.SerializedName

data class EventsResponseModel(
    @SerializedName("isLast") val isLast: Boolean,
    @SerializedName("data") val data: List<Event>
)
