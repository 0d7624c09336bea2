/*
 * Holds a shop's hour offset and daily schedules, with JSON keys matching property names.
 */
package com.ralvevex.app7018.model.about.shopschedule

import com.ralvevex.app7018.model.about.DailySchedule
import com.google.gson.annotations.SerializedName

data class ShopSchedule(
    @SerializedName("timeOffsetInHours")
    val timeOffsetInHours: Int = 0,
    @SerializedName("dailySchedules")
    val dailySchedules: List<DailySchedule> = ArrayList()
)
