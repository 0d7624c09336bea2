/*
 * Formats a duration given in minutes as hours, minutes, or both.
 */
package com.ralvevex.app7018.util

import android.content.Context
import com.ralvevex.app7018.R

private const val MINUTES_IN_HOUR = 60

fun getBookingServiceDuration(context: Context, duration: Int): String {
    val hours = duration / MINUTES_IN_HOUR
    val minutes = duration % MINUTES_IN_HOUR
    // Examples: 45 gives the minutes string, 120 gives the hours string with 2, and 135 gives the
    // combined string with 2 and 15. A duration of 0 gives the minutes string with 0.
    return when {
        hours == 0 -> context.getString(R.string.BOOKING_DURATION_MINUTES, minutes)
        minutes == 0 -> context.getString(R.string.BOOKING_DURATION_HOURS, hours)
        else -> context.getString(R.string.BOOKING_DURATION_HOURS_MINUTES, hours, minutes)
    }
}
