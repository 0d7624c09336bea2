/*
 * Gson maps a weekday number and its time periods, with the JSON key "sessions" feeding workTimes.
 */
package com.ralvevex.app7018.model.about

import com.google.gson.annotations.SerializedName

data class DailySchedule(@SerializedName("dayOfWeek")
                           val dayOfWeek: Int = 0,

                            @SerializedName("sessions")
                           val workTimes: List<TimePeriod> = ArrayList())
