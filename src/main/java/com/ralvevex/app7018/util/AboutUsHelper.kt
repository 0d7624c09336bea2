/*
 * Turns the app details into plain lists of addresses, phone numbers and emails for display, and
 * acts on taps on them. A location tap opens a map app at that address's coordinates. A phone tap
 * stores the number and the fragment, then asks for the call permission; the call starts once the
 * permission helper reports the permission as granted. The owning fragment must forward permission
 * results to onRequestPermissionsResult for that to happen.
 */
package com.ralvevex.app7018.util

import android.Manifest
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.ralvevex.app7018.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app7018.util.permission.OnPermissionGrantedListener
import com.ralvevex.app7018.util.permission.PermissionHelper
import timber.log.Timber

class AboutUsHelper(private val appDetails: AppDetailsModel) {

    val simpleLocations: List<String> = appDetails.locations.map { it.address }

    val simplePhones: List<String> = appDetails.phoneNumbers.map { it.phoneNumber }

    /**
     * Holds the one email, or nothing when the email is empty.
     */
    val email: List<String> = listOf(appDetails.email).filter { it.isNotEmpty() }

    /**
     * Both fields keep the values from the latest phone tap, so the permission callback, which may
     * arrive later, knows what to call and from where.
     */
    private var fragment: Fragment? = null
    private var phoneNumber: String? = null

    private val callPermissionHelper = PermissionHelper(
            Manifest.permission.CALL_PHONE,
            object : OnPermissionGrantedListener {
                override fun onPermissionGranted() {
                    val number = phoneNumber ?: return
                    fragment?.startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$number")))
                }
            },
            null)

    fun handleLocationClick(address: String, zoom: Float, fragment: Fragment) {
        Timber.d("handleLocationClick $address")
        // Addresses are matched by exact text. An unknown address does nothing, and when addresses
        // repeat the first match is used.
        val location = appDetails.locations.firstOrNull { it.address == address } ?: return
        openMapApplication(fragment, zoom, location.coordinates.latitude, location.coordinates.longitude)
    }

    fun handlePhoneClick(phoneNumber: String, fragment: Fragment) {
        Timber.d("handlePhoneClick $phoneNumber")
        this.phoneNumber = phoneNumber
        this.fragment = fragment
        callPermissionHelper.attemptRequestPermissions(fragment)
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        callPermissionHelper.onRequestPermissionsResult(requestCode, grantResults)
    }
}
