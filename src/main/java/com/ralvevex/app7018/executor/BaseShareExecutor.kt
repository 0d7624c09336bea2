/*
 * Common base for share actions that owns a cancelable progress dialog and the Rx subscription of
 * the running share. Backing out of the dialog calls cancel(), which unsubscribes. Subclasses must
 * assign subscription in share() before isCancelled() or cancel() runs, because it is lateinit.
 */
package com.ralvevex.app7018.executor

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import rx.Subscription
import timber.log.Timber

abstract class BaseShareExecutor(val context: Context) : ShareExecutor, DialogInterface.OnCancelListener {
    protected lateinit var subscription: Subscription
    protected lateinit var progressDialog: ProgressDialog

    init {
        initProgressDialog()
    }

    override fun isCancelled(): Boolean = subscription.isUnsubscribed

    override fun cancel() {
        Timber.d("cancel")
        subscription.unsubscribe()
    }

    override fun onCancel(dialogInterface: DialogInterface) {
        Timber.d("onCancel")
        cancel()
    }

    /**
     * Dismisses only when the dialog is showing, so either download callback can call it even
     * after the user has cancelled the dialog.
     */
    protected fun tryCloseProgress() {
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }

    private fun initProgressDialog() {
        progressDialog = ProgressDialog(context, ProgressDialog.THEME_HOLO_DARK).apply {
            setCancelable(true)
            setOnCancelListener(this@BaseShareExecutor)
        }
    }
}
