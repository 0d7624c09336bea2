/*
 * Declares the contract between a map screen and its presenter. The view, which also gets the
 * Google Maps ready callback, exposes the display actions the presenter drives. The presenter
 * takes location requests, permission results and coordinate-to-address lookups.
 */
package com.ralvevex.app7018.activity.maps

import android.app.Activity
import com.ralvevex.app7018.base.fragment.BasePresenter
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng

interface MapContract {

    interface View : OnMapReadyCallback {

        /**
         * Read by the presenter to decide whether a received location is shown on the map.
         */
        val isPickLocation: Boolean
        fun goBack()
        fun showRootView()
        fun showPermissionToast()
        fun showCurrentLocation(latLng: LatLng, isZoom: Boolean)
        fun showLocationError()
        fun onGetAddressSuccess(address: String)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun attemptRequestLocation(activity: Activity)
        abstract fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray)
        abstract fun getAddressFromCoordinates(latLng: LatLng)
    }

}
