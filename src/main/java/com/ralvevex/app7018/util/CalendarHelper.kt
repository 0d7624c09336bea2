/*
 * Adds or removes a device calendar event for a booking, first asking for the WRITE_CALENDAR
 * permission through PermissionHelper. Each request builds a fresh helper with grant and deny
 * listeners, and the host fragment must forward its permission results to
 * onRequestCalendarPermissionsResult, which reaches only the helper of the most recent request. On
 * grant the content-provider write is handed to RxJava's io scheduler and any error is dropped;
 * the caller's callback runs on both grant and denial. Events are paired by storing the hash of
 * the booking reference in ORIGINAL_ID and deleting by the same hash.
 */
package com.ralvevex.app7018.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentValues
import android.provider.CalendarContract
import androidx.fragment.app.Fragment
import com.ralvevex.app7018.model.booking.BookingConfirmInfoResponse
import com.ralvevex.app7018.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app7018.util.permission.OnPermissionDeniedListener
import com.ralvevex.app7018.util.permission.OnPermissionGrantedListener
import com.ralvevex.app7018.util.permission.PermissionHelper
import java.util.TimeZone
import rx.Observable
import rx.schedulers.Schedulers

class CalendarHelper(private val fragment: Fragment) {

    /**
     * Replaced by every request; reading it before any request throws because it is lateinit.
     */
    private lateinit var permissionHelper: PermissionHelper

    fun requestPermissionAndInsertToAndroidCalendar(bookingConfirmInfo: BookingConfirmInfoResponse, onPermissionResultListener: () -> Unit) {
        val afterPermissionGetListener = object : OnPermissionGrantedListener {
            override fun onPermissionGranted() {
                insertToCalendar(bookingConfirmInfo)
                // Runs right after the insert is scheduled, so the event may not exist yet when
                // the callback fires.
                onPermissionResultListener()
            }
        }

        initPermissionHelper(afterPermissionGetListener, onPermissionResultListener)
    }

    fun requestPermissionAndDeleteFromAndroidCalendar(appointment: AppointmentModel,
                                                      onPermissionResultListener: (() -> Unit)? = null) {
        val afterPermissionGetListener = object : OnPermissionGrantedListener {
            override fun onPermissionGranted() {
                deleteFromCalendar(appointment)
                onPermissionResultListener?.invoke()
            }
        }

        initPermissionHelper(afterPermissionGetListener, onPermissionResultListener)
    }

    fun onRequestCalendarPermissionsResult(requestCode: Int, grantResults: IntArray) {
        permissionHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    private fun initPermissionHelper(afterPermissionGetListener: OnPermissionGrantedListener,
                                     onPermissionResultListener: (() -> Unit)?) {
        val listener = object : OnPermissionDeniedListener {
            override fun onPermissionDenied() {
                onPermissionResultListener?.invoke()
            }
        }

        permissionHelper = PermissionHelper(Manifest.permission.WRITE_CALENDAR,
                afterPermissionGetListener, listener)
        permissionHelper.attemptRequestPermissions(fragment)
    }

    private fun insertToCalendar(bookingConfirmInfo: BookingConfirmInfoResponse) {
        Observable.just(bookingConfirmInfo)
                .subscribeOn(Schedulers.io())
                .subscribe({ executeInserting(bookingConfirmInfo) }, { })
    }

    private fun deleteFromCalendar(appointment: AppointmentModel) {
        Observable.just(appointment)
                .subscribeOn(Schedulers.io())
                .subscribe({ executeDeleting(appointment) }, { })
    }

    @SuppressLint("MissingPermission")
    private fun executeInserting(bookingConfirmInfo: BookingConfirmInfoResponse) {
        val cr = fragment.context!!.contentResolver
        val cv = ContentValues()
        // String.hashCode gives a repeatable Int, e.g. "AB" gives 65*31+66 = 2081, which
        // executeDeleting later matches as the text "2081".
        cv.put(CalendarContract.Events.ORIGINAL_ID, bookingConfirmInfo.reference.hashCode())
        // Start and end are stored as epoch milliseconds, the unit the provider expects for
        // DTSTART and DTEND.
        cv.put(CalendarContract.Events.DTSTART, bookingConfirmInfo.startTime.toDateTime().millis)
        cv.put(CalendarContract.Events.DTEND, bookingConfirmInfo.endTime.toDateTime().millis)
        cv.put(CalendarContract.Events.TITLE, bookingConfirmInfo.title)
        cv.put(CalendarContract.Events.CALENDAR_ID, 1)
        // The provider rejects inserted events without a time zone, so the device default is used.
        cv.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        cr.insert(CalendarContract.Events.CONTENT_URI, cv)
    }

    @SuppressLint("MissingPermission")
    private fun executeDeleting(appointment: AppointmentModel) {
        val cr = fragment.context!!.contentResolver
        // Deletes every event whose ORIGINAL_ID equals the hash of referenceNumber, so it must be
        // the same string that was inserted as the booking reference.
        cr.delete(CalendarContract.Events.CONTENT_URI, "${CalendarContract.Events.ORIGINAL_ID} = ?",
                arrayOf(appointment.referenceNumber.hashCode().toString()))
    }
}
