/*
 * Shows styled toasts through the Toasty library, in four kinds picked by ToastType. The
 * resource-id overload resolves the string and hands it to the String overload, which checks the
 * length and does the display; showErrorToast routes into both with the ERROR kind.
 */
package com.ralvevex.app7018.util.toast

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import com.ralvevex.app7018.R
import es.dmoral.toasty.Toasty

@JvmOverloads
fun showToast(context: Context, message: String, toastType: ToastType, length: Int = Toast.LENGTH_SHORT) {
    // Only LENGTH_SHORT and LENGTH_LONG, the two Toast constants, pass; any other int throws
    // before anything is shown.
    if (length !in Toast.LENGTH_SHORT..Toast.LENGTH_LONG) {
        throw IllegalArgumentException("Toast length not support")
    }

    when(toastType) {
        ToastType.ERROR -> Toasty.error(context, message, length, true).show()
        ToastType.SUCCESS -> Toasty.success(context, message, length, true).show()
        ToastType.INFO -> Toasty.info(context, message, length, true).show()
        ToastType.SIMPLE -> Toasty.normal(context, message, length).show()
    }
}

@JvmOverloads
fun showToast(context: Context, @StringRes messageId: Int, toastType: ToastType, length: Int = Toast.LENGTH_SHORT) {
    val string = context.getString(messageId)
    showToast(context, string, toastType, length)
}

@JvmOverloads
fun showErrorToast(context: Context, errorId: Int? = null, errorMsg: String? = null) {
    if (errorId != null) {
        showToast(context, errorId, ToastType.ERROR)
    } else {
        // An errorId wins over errorMsg; with neither, the generic server-error string is used.
        val message = errorMsg ?: context.getString(R.string.ERROR_AN_INTERNAL_SERVER_ERROR)
        // The stopped-application error is not shown to the user
        if ("ERROR_APPLICATION_IS_STOPPED" != message) {
            showToast(context, message, ToastType.ERROR)
        }
    }
}
