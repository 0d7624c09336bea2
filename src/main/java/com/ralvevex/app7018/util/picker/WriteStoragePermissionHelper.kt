/*
 * Asks for WRITE_EXTERNAL_STORAGE on behalf of a fragment and hands the answer to the caller.
 * requestPermission builds a PermissionHelper with the caller's granted listener and a
 * toast-on-denied listener, then starts the request. onRequestPermissionsResult forwards the
 * result to that helper once. It has effect only after requestPermission has set the inherited
 * permissionHelper field.
 */
package com.ralvevex.app7018.util.picker

import android.Manifest
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.ralvevex.app7018.util.permission.OnPermissionGrantedListener
import com.ralvevex.app7018.util.permission.PermissionHelper

class WriteStoragePermissionHelper : AbstractPermissionHelper() {

    override fun requestPermission(fragment: Fragment,
                                   onPermissionGrantedListener: OnPermissionGrantedListener,
                                   @StringRes deniedPermissionMessageId: Int) {
        // Throws if the fragment is not attached to a context.
        val context = fragment.context!!
        val onAccessDeniedListener = PermissionHelper.createToastOnDeniedListener(context, deniedPermissionMessageId)

        permissionHelper = PermissionHelper(Manifest.permission.WRITE_EXTERNAL_STORAGE, onPermissionGrantedListener,
                onAccessDeniedListener)
        permissionHelper!!.attemptRequestPermissions(fragment)
    }

    override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        permissionHelper?.run {
            onRequestPermissionsResult(requestCode, grantResults)
            // Clearing the helper after one delivery makes any later result a no-op until
            // requestPermission runs again.
            this@WriteStoragePermissionHelper.permissionHelper = null
        }
    }

}
