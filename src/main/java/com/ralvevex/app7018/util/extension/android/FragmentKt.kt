/*
 * Shows a success or info toast from a fragment. When the fragment is detached its context is
 * null, and nothing is shown.
 */
@file:JvmName("FragmentKt")

package com.ralvevex.app7018.util.extension.android

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.ralvevex.app7018.util.toast.ToastType
import com.ralvevex.app7018.util.toast.showToast

fun Fragment.showSuccessToast(@StringRes messageId: Int) {
    context?.let { showToast(it, messageId, ToastType.SUCCESS) }
}

fun Fragment.showInfoToast(message: String) {
    context?.let { showToast(it, message, ToastType.INFO) }
}
