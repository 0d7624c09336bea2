/*
 * Base for helpers that start a permission request from a fragment and later receive the host's
 * permission result. Subclasses keep the pending PermissionHelper in the shared mutable field
 * between those two calls.
 */
package com.ralvevex.app7018.util.picker

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import com.ralvevex.app7018.util.permission.OnPermissionGrantedListener
import com.ralvevex.app7018.util.permission.PermissionHelper

abstract class AbstractPermissionHelper {

    var permissionHelper: PermissionHelper? = null

    abstract fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray)

    abstract fun requestPermission(
        fragment: Fragment, onPermissionGrantedListener: OnPermissionGrantedListener,
        @StringRes deniedPermissionMessageId: Int
    )
}
