/*
 * Requests the camera permission for a fragment and shows an error toast with the caller's message
 * when it is denied.
 */
package com.ralvevex.app7018.util.picker

import android.Manifest

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import com.ralvevex.app7018.util.permission.OnPermissionGrantedListener
import com.ralvevex.app7018.util.permission.PermissionHelper

class CameraPermissionHelper : AbstractPermissionHelper() {

    override fun requestPermission(
        fragment: Fragment, onPermissionGrantedListener: OnPermissionGrantedListener,
        @StringRes deniedPermissionMessageId: Int
    ) {
        // If the fragment has no context, fragment.context!! throws before any helper is created.
        val listener = PermissionHelper.createToastOnDeniedListener(
            fragment.context!!,
            deniedPermissionMessageId
        )
        permissionHelper = PermissionHelper(
            Manifest.permission.CAMERA, onPermissionGrantedListener,
            listener
        )
        permissionHelper!!.attemptRequestPermissions(fragment)
    }

    override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        // The pending helper is cleared after one result, so later results are ignored until
        // requestPermission runs again. When the permission was already held, no result arrives
        // and the field keeps the helper.
        permissionHelper?.let {
            it.onRequestPermissionsResult(requestCode, grantResults)
            permissionHelper = null
        }
    }
}
