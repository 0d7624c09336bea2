/*
 * Start and end times as Longs, read by Gson from startTime and endTime, each defaulting to 0.
 */
package com.ralvevex.app7018.model.about

import com.google.gson.annotations.SerializedName

data class TimePeriod(@SerializedName("startTime")
                           val start: Long = 0,
                       @SerializedName("endTime")
                           val end: Long = 0)
