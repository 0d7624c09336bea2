/*
 * Checks a fixed set of runtime permissions and reports the outcome through optional granted and
 * denied listeners. If every permission is already held, a request calls the granted listener at
 * once. Otherwise it asks the fragment or activity to request them under one fixed request code.
 * The host must then pass its permission result to onRequestPermissionsResult, which chooses the
 * listener from the grant results.
 */
package com.ralvevex.app7018.util.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.ralvevex.app7018.util.toast.showErrorToast

class PermissionHelper(
    private val mPermissions: Array<String>,
    private val mOnPermissionGrantedListener: OnPermissionGrantedListener?,
    private val mOnPermissionDeniedListener: OnPermissionDeniedListener?
) {

    constructor(
        permission: String, onPermissionGrantedListener: OnPermissionGrantedListener?,
        onPermissionDeniedListener: OnPermissionDeniedListener?
    ) : this(
        arrayOf(permission),
        onPermissionGrantedListener,
        onPermissionDeniedListener
    )

    fun attemptRequestPermissions(fragment: Fragment) {
        if (!arePermissionsGranted(fragment.context)) {
            fragment.requestPermissions(mPermissions, REQUEST_CODE)
        } else {
            mOnPermissionGrantedListener?.onPermissionGranted()
        }
    }

    fun attemptRequestPermissions(activity: Activity) {
        if (!arePermissionsGranted(activity)) {
            ActivityCompat.requestPermissions(activity, mPermissions, REQUEST_CODE)
        } else {
            mOnPermissionGrantedListener?.onPermissionGranted()
        }
    }

    /**
     * Returns true only when every permission is held. An empty permission array gives true
     * without touching the context, while a null context with at least one permission throws
     * NullPointerException.
     */
    private fun arePermissionsGranted(context: Context?): Boolean {
        for (permission in mPermissions) {
            context?.let {
                if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    return false
                }
            }?: throw NullPointerException()
        }

        return true
    }

    /**
     * Results with another request code are ignored. Every instance uses the same code, so the
     * host decides which helper receives the call.
     */
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        if (requestCode == REQUEST_CODE) {
            if (allGranted(grantResults)) {
                mOnPermissionGrantedListener?.onPermissionGranted()
            } else {
                mOnPermissionDeniedListener?.onPermissionDenied()
            }
        }
    }

    /**
     * An empty result array counts as a denial: [] gives false, while [GRANTED, GRANTED] gives
     * true.
     */
    private fun allGranted(grantResults: IntArray): Boolean {
        for (result in grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }

        return grantResults.isNotEmpty()
    }

    companion object {

        fun isPermissionGranted(context: Context, permission: String): Boolean {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }

        private const val REQUEST_CODE = 1000

        /**
         * The returned listener keeps the given context and shows the string resource as an error
         * toast on each denial.
         */
        fun createToastOnDeniedListener(context: Context, textId: Int): OnPermissionDeniedListener {
            return object : OnPermissionDeniedListener {

                override fun onPermissionDenied() {
                    showErrorToast(context, textId)
                }
            }
        }
    }
}
