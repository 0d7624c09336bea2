/*
 * Maps the stored setting "0" to a 12-hour Joda pattern with AM/PM and "1" to a 24-hour pattern.
 */
package com.ralvevex.app7018.model.settings.appstyle

import com.google.gson.annotations.SerializedName
import org.joda.time.ReadablePartial
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

enum class TimeFormat(private val pattern: String) {
    @SerializedName("0") HOURS_12("KK:mm a"),
    @SerializedName("1") HOURS_24("HH:mm");

    /**
     * Builds a new formatter on every call.
     */
    fun getFormatter(): DateTimeFormatter = DateTimeFormat.forPattern(pattern)

    fun format(time: ReadablePartial): String = getFormatter().print(time)
}
