/*
 * Turns epoch milliseconds and Joda date-time values into display strings using fixed patterns,
 * and builds time-stamped file names for voice recordings. Millisecond inputs are placed in the
 * device's default time zone before formatting. Patterns given without a locale use Joda's default
 * locale.
 */
package com.ralvevex.app7018.util

import android.text.format.DateUtils

import com.ralvevex.app7018.Configuration

import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormatterBuilder

private const val DEFAULT_DATE_FORMAT = "dd/MM/yyyy"
private const val SPACE_DATE_FORMAT = "dd MMM YYYY"
private const val DOT_DATE_FORMAT = "dd.MM.yyyy"
private const val WEEK_DATE_FORMAT = "EEEE dd.MM"
private const val DEFAULT_DAY_MONTH_FORMAT = "dd/MM"
private const val MONTH_DAY_FORMAT = "MMM dd"
private const val SPACE_DAY_MONTH_FORMAT = "dd MMM"
private const val DOT_DAY_MONTH_FORMAT = "dd.MM"
private const val DEFAULT_TIME_FORMAT = "HH:mm"
private const val DOT_TIME_FORMAT = "HH.mm"
private const val AM_PM_TIME_FORMAT = "HH:mm a"
private const val TIME_WEEK_FORMAT = "HH:mm, EEE"
private const val FULL_DATE_TIME_FORMAT = "dd/MMM/yyyy HH:mm:ss"
private const val FULL_SPACE_DATE_TIME_FORMAT = "dd MMM yyyy, HH:mm"
/**
 * %1$ reuses the single Calendar argument for every field: day, abbreviated month name and
 * four-digit year, then an underscore and hours, minutes and seconds. Two names made within the
 * same second are therefore equal.
 */
private const val AUDIO_FILE_NAME = "VOICE_%1\$td%1\$tb%1\$tY_%1\$tH%1\$tM%1\$tS.mp4"
private const val HOUR_MS = 1000 * 60 * 60
private const val MINUTE_MS = 1000 * 60
private const val SECOND_MS = 1000

val audioTimeFileName: String
    get() {
        // Read on every access, so each get uses the current time in the configured zone.
        val time = Calendar.getInstance(Configuration.DEFAULT_TIME_ZONE)
        val fileName = String.format(Locale.getDefault(), AUDIO_FILE_NAME, time)
        return Configuration.PROJECT_VOICE_DIR + fileName
    }

// Drops the time of day by formatting to a date and parsing it back
fun getDate(time: Long): Date {
    // The current time only supplies a zone, because withMillis replaces its instant.
    val localDate = LocalDateTime.now().toDateTime().withMillis(time).toString(DEFAULT_DATE_FORMAT)
    val formatter = DateTimeFormatterBuilder().appendPattern(DEFAULT_DATE_FORMAT).toFormatter()
    // Parsing yields midnight of that day: any time on a given day formats to its dd/MM/yyyy
    // string and comes back as that day at 00:00 in the default zone.
    return LocalDate.parse(localDate, formatter).toDate()
}

/**
 * Integer division truncates, e.g. 5,400,000 ms (90 minutes) gives 1.
 */
fun msToHours(timeMs: Long) = timeMs / HOUR_MS
fun getRelativeTime(timeMillis: Long): String {
    // With a minimum resolution of one day, times within the same day are not reported in minutes
    // or hours.
    return DateUtils.getRelativeTimeSpanString(timeMillis, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS).toString()
}
fun getFullDateTime(timeMillis: Long): String {
    return LocalDateTime.now(DateTimeZone.UTC).toDateTime().withMillis(timeMillis).toString(FULL_DATE_TIME_FORMAT, Locale.getDefault())
}
fun getFullSpaceDateTime(timeMillis: Long): String {
    return LocalDateTime.now().toDateTime().withMillis(timeMillis).toString(FULL_SPACE_DATE_TIME_FORMAT, Locale.getDefault())
}
fun getDefaultTime(timeMillis: Long): String {
    return LocalDateTime.now().toDateTime().withMillis(timeMillis).toString(DEFAULT_TIME_FORMAT, Locale.getDefault())
}
fun getDefaultDateWithDefaultLocale(date: LocalDateTime): String {
    return date.toString(DEFAULT_DATE_FORMAT, Locale.getDefault())
}
fun getDefaultDate(date: LocalDateTime): String {
    return date.toString(DEFAULT_DATE_FORMAT)
}
fun getSpaceDate(localDateTime: LocalDateTime): String {
    return localDateTime.toString(SPACE_DATE_FORMAT)
}
fun getDotDate(date: LocalDateTime): String {
    return date.toString(DOT_DATE_FORMAT)
}
fun getDefaultTime(localTime: LocalTime): String {
    return localTime.toString(DEFAULT_TIME_FORMAT)
}
fun getDotTime(localTime: LocalDateTime): String {
    return localTime.toString(DOT_TIME_FORMAT)
}
fun getAmPmTime(localTime: LocalDateTime): String {
    return localTime.toString(AM_PM_TIME_FORMAT)
}
fun getDefaultDayMonth(localDateTime: LocalDateTime): String {
    return localDateTime.toString(DEFAULT_DAY_MONTH_FORMAT)
}
fun getMonthDay(localDateTime: LocalDateTime): String {
    return localDateTime.toString(MONTH_DAY_FORMAT)
}
fun getSpaceDayMonth(date: LocalDateTime): String {
    return date.toString(SPACE_DAY_MONTH_FORMAT)
}
fun getTimeWeek(date: LocalDateTime): String {
    return date.toString(TIME_WEEK_FORMAT)
}
fun getWeekDate(date: LocalDateTime): String {
    return date.toString(WEEK_DATE_FORMAT)
}
fun getBookingComfirmServiceDate(localDateTime: LocalDateTime): String {
    // The full day name comes from Joda's default locale and is followed by the day and month
    // separated by a dot.
    return "${localDateTime.dayOfWeek().asText} ${localDateTime.toString(DOT_DAY_MONTH_FORMAT)}"
}
fun getBookingConfirmServiceTime(startDate: LocalDateTime, endDate: LocalDateTime): String {
    // Only the end time carries the AM/PM marker, e.g. 09:00 and 10:30 give "09:00 - 10:30 AM"
    // under an English locale.
    return "${startDate.toString(DEFAULT_TIME_FORMAT)} - ${endDate.toString(AM_PM_TIME_FORMAT)}"
}
