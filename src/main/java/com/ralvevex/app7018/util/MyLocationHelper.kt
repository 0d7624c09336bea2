/*
 * Fetches one network-provider position and reports its coordinates or an error text to a
 * listener; also turns a coordinate into a multi-line address via the default-locale geocoder.
 */
package com.ralvevex.app7018.util

import android.content.Context
import android.location.Geocoder
import android.location.LocationManager
import com.google.android.gms.maps.model.LatLng
import ru.torlero.rxlocationmanager.RxLocationManager
import rx.Subscription
import timber.log.Timber
import java.util.Locale

object MyLocationHelper {

    interface MyLocationListener {
        fun onLocationReceived(latitude: Double, longitude: Double)
        fun onLocationReceivedError(eMsg: String)
    }

    /**
     * Latest location request, read by the terminate hook to unsubscribe once the stream completes
     * or fails.
     */
    private var locationSubscription: Subscription? = null

    fun requestMyLocation(context: Context, locationListener: MyLocationListener) {
        locationSubscription = RxLocationManager(context).requestLocation(LocationManager.NETWORK_PROVIDER)
                .doAfterTerminate { locationSubscription!!.unsubscribe() }
                .subscribe({ location ->
                    Timber.d("requestRxLocation: Location = %s", location)
                    if (location != null) {
                        locationListener.onLocationReceived(location.latitude, location.longitude)
                    } else {
                        // A null emission is reported as an error, not as coordinates.
                        locationListener.onLocationReceivedError("Location=Null")
                    }
                }, { e ->
                    Timber.e("requestRxLocation: Error = %s", e.message)
                    // Uses the exception's string form when it has no message.
                    locationListener.onLocationReceivedError(e.message ?: e.toString())
                })
    }

    fun getCompleteAddressString(context: Context, latLng: LatLng): String {
        var strAdd = ""
        val geocoder = Geocoder(context, Locale.getDefault())
        // Asks for one match; geocoder exceptions are not caught and reach the caller.
        val addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)
        if (!addresses.isNullOrEmpty()) {
            val returnedAddress = addresses[0]
            val strReturnedAddress = StringBuilder("")
            // Each line gets a trailing newline: lines "A", "B" give "A\nB\n"; a max index of -1
            // yields "".
            for (i in 0..returnedAddress.maxAddressLineIndex) {
                strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n")
            }
            strAdd = strReturnedAddress.toString()
        }
        return strAdd
    }
}
