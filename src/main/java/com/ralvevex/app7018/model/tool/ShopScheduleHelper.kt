/*
 * Decides whether a shop schedule is open at the current GMT time shifted by an hour offset.
 * isOpenNow checks that time against the periods of both that day and the day before, so a period
 * crossing midnight still counts. The helpers move each period's stored time of day onto the date
 * being checked, and push the end a day forward when it falls before the start hour.
 */
package com.ralvevex.app7018.model.tool

import com.ralvevex.app7018.Configuration
import com.ralvevex.app7018.model.about.shopschedule.ShopSchedule

import java.util.Calendar

fun ShopSchedule.isOpenNow(offsetInHours: Int): Boolean {
    val calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE)
    calendar.add(Calendar.HOUR_OF_DAY, offsetInHours)

    // A period of the day before that runs past midnight is still open in this day's first hours
    val dayBefore = (calendar.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, -1) }
    return listOf(dayBefore, calendar).any { day ->
        // Calendar days start at 1, schedule days at 0
        val currentDayOfWeek = day.get(Calendar.DAY_OF_WEEK) - 1
        val currentDaySchedule = dailySchedules.firstOrNull { currentDayOfWeek == it.dayOfWeek }
        // A day with no schedule entry is treated as closed.
        val periods = currentDaySchedule?.workTimes ?: return@any false

        periods.any { timePeriod ->
            val startCalendar = getStartCalendar(timePeriod.start, day)
            val endCalendar = getEndCalendar(timePeriod.end, day, startCalendar)

            // Both bounds are exclusive, so the exact start or end instant counts as closed.
            calendar.before(endCalendar) && calendar.after(startCalendar)
        }
    }
}

private fun getStartCalendar(
    startTime: Long,
    calendar: Calendar
): Calendar {
    val startCalendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE)
    startCalendar.timeInMillis = startTime
    startCalendar.setDateNow(calendar)
    return startCalendar
}

private fun getEndCalendar(
    endTime: Long,
    calendar: Calendar,
    startCalendar: Calendar
): Calendar {
    val endCalendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE)
    endCalendar.timeInMillis = endTime
    endCalendar.setDateNow(calendar)

    // A period ending before its start hour ends on the next day
    val startHoursOfDay = startCalendar.get(Calendar.HOUR_OF_DAY)
    // Only whole hours are compared: for 22:00–02:00 the end moves to the next date, but for
    // 10:30–10:15 it stays put.
    if (endCalendar.get(Calendar.HOUR_OF_DAY) < startHoursOfDay)
        endCalendar.add(Calendar.DAY_OF_MONTH, 1)

    return endCalendar
}

private fun Calendar.setDateNow(dateFromCalendar: Calendar) {
    val dateNow = dateFromCalendar.get(Calendar.DAY_OF_MONTH)
    val monthNow = dateFromCalendar.get(Calendar.MONTH)
    val yearNow = dateFromCalendar.get(Calendar.YEAR)

    // The time of day from the stored millis is kept, and only year, month and day are replaced.
    this.set(yearNow, monthNow, dateNow)
}
