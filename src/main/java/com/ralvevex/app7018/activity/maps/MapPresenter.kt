/*
 * Drives the map screen's location flow: attemptRequestLocation asks for coarse and fine location
 * permission, and on grant reveals the view and starts a location request with this presenter as
 * listener, while denial shows a toast and leaves the screen. The activity must forward permission
 * results through onRequestPermissionsResult so the stored helper can finish. Received coordinates
 * reach the map only when the view is picking a location, and errors go to the view. Address
 * lookups run in the calling thread and hand the string straight back.
 */
package com.ralvevex.app7018.activity.maps

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.content.Context
import com.ralvevex.app7018.util.MyLocationHelper
import com.ralvevex.app7018.util.permission.OnPermissionDeniedListener
import com.ralvevex.app7018.util.permission.OnPermissionGrantedListener
import com.ralvevex.app7018.util.permission.PermissionHelper
import com.google.android.gms.maps.model.LatLng
import timber.log.Timber

class MapPresenter(private val mView: MapContract.View, private val mContext: Context) : MapContract.Presenter(), MyLocationHelper.MyLocationListener {

    companion object {
        private val REQUIRED_PERMISSIONS = arrayOf(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION)
    }

    /**
     * Kept so a later permission result reaches the helper from the last request; it stays null
     * until attemptRequestLocation runs, so results arriving earlier are dropped.
     */
    private var mPermissionHelper: PermissionHelper? = null

    override fun attemptRequestLocation(activity: Activity) {
        val permissionGrantedListener = object : OnPermissionGrantedListener {
            override fun onPermissionGranted() {
                Timber.d("attemptRequestLocation permission granted")
                mView.showRootView()
                requestMyLocation()
            }
        }
        val permissionDeniedListener = object : OnPermissionDeniedListener {
            override fun onPermissionDenied() {
                Timber.d("attemptRequestLocation permission denied")
                mView.showPermissionToast()
                mView.goBack()
            }
        }
        mPermissionHelper = PermissionHelper(REQUIRED_PERMISSIONS, permissionGrantedListener, permissionDeniedListener)
        mPermissionHelper?.attemptRequestPermissions(activity)
    }

    override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        mPermissionHelper?.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun getAddressFromCoordinates(latLng: LatLng) {
        val address = MyLocationHelper.getCompleteAddressString(mContext, latLng)
        mView.onGetAddressSuccess(address)
    }

    private fun requestMyLocation() {
        MyLocationHelper.requestMyLocation(mContext, this)
    }
    override fun onLocationReceived(latitude: Double, longitude: Double) {
        Timber.d("Location = lat(%s), lng(%s)", latitude, longitude)
        val latLng = LatLng(latitude, longitude)

        // When the view is not picking a location, the coordinates are only logged.
        if (mView.isPickLocation) {
            mView.showCurrentLocation(latLng, true)
        }
    }

    override fun onLocationReceivedError(eMsg: String) {
        Timber.e("onLocationReceivedError: %s", eMsg)
        mView.showLocationError()
    }
}
