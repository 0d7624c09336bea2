/*
 * Bundles staff, booking services, date-times and a free flag into one parcelable value that can
 * be passed between Android components.
 */
package com.ralvevex.app7018.model.booking

import android.os.Parcelable
import com.ralvevex.app7018.model.booking.bookingservice.BookingService
import kotlinx.android.parcel.Parcelize
import org.joda.time.LocalDateTime

/**
 * Parcelize generates the parcel code from the four constructor properties only.
 */
@Parcelize
data class CalendarItem(val staffs: List<Staff>,
                        val services: List<BookingService>,
                        val times: List<LocalDateTime>,
                        val isFree: Boolean) : Parcelable
