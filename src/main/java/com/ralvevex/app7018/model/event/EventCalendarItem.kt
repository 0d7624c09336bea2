/*
 * One calendar day, with a flag that says whether any event falls on it.
 */
package com.ralvevex.app7018.model.event

import com.google.gson.annotations.SerializedName
import org.joda.time.LocalDateTime

data class EventCalendarItem(
    @SerializedName("day") val day: LocalDateTime,
    @SerializedName("isEventsExists") val isEventsExists: Boolean
)
