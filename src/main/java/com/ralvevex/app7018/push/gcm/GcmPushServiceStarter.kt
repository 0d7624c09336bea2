/*
 * Starts FirebaseNotificationService from an Activity, but only when Google Play services are
 * available. checkPlayServices shows the library's fix-up dialog for errors the user can resolve
 * and finishes the Activity for any other error. It returns false in both cases, so start()
 * launches nothing.
 */
package com.ralvevex.app7018.push.gcm

import android.app.Activity
import android.content.Intent

import com.ralvevex.app7018.push.PushServiceStarter
import com.ralvevex.app7018.push.fcm.FirebaseNotificationService
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

class GcmPushServiceStarter : PushServiceStarter() {
    companion object {
        /**
         * The dialog returns its result to the Activity with this request code.
         */
        private const val PLAY_SERVICES_RESOLUTION_REQUEST = 9000

        private fun checkPlayServices(activity: Activity): Boolean {
            val googleApiAvailability = GoogleApiAvailability.getInstance()
            val resultCode = googleApiAvailability.isGooglePlayServicesAvailable(activity)
            if (resultCode != ConnectionResult.SUCCESS) {
                if (googleApiAvailability.isUserResolvableError(resultCode)) {
                    googleApiAvailability
                        .getErrorDialog(activity, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST)
                        .show()
                } else {
                    // When the error cannot be resolved, the calling Activity is closed.
                    activity.finish()
                }
                return false
            }
            return true
        }
    }

    override fun start(activity: Activity) {
        if (checkPlayServices(activity)) {
            val intent = Intent(activity, FirebaseNotificationService::class.java)
            activity.startService(intent)
        }
    }
}
