/*
 * Opens a system chooser for picking a file of any type under a request code given by the caller.
 * It then turns the returned result into a file Uri for a listener. openPicker starts the activity
 * from a fragment, and the host forwards its activity result to onActivityResult. That method
 * resolves a file path, rejects unresolvable or oversized files with a toast, and otherwise hands
 * the Uri on.
 */
package com.ralvevex.app7018.util.picker

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.fragment.app.Fragment

import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.toast.ToastType
import com.ralvevex.app7018.util.toast.showErrorToast
import com.ralvevex.app7018.util.toast.showToast

import java.io.File

import life.knowledge4.videotrimmer.utils.FileUtils

class FilePickerOpener(private val mRequestCode: Int) {

    fun openPicker(fragment: Fragment) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "*/*"
        }

        val context = fragment.context
        try {
            context?.let {
                fragment.startActivityForResult(
                    Intent.createChooser(intent, context.getString(R.string.CHOOSE_OPTION)),
                    mRequestCode
                )
            } ?: throw NullPointerException()
        }
        catch (ex: ActivityNotFoundException) {
            // If no app can handle the chooser, an info toast is shown. A null fragment context
            // throws NullPointerException in either branch.
            context?.let {
                showToast(context, "Please install a File Manager", ToastType.INFO)
            } ?: throw NullPointerException()
        }
    }

    fun onActivityResult(context: Context, data: Intent?, resourceUriListener: ResourceUriListener) {
        try {
            val selectedFilePath = FileUtils.getPath(context, data?.data)

            if (selectedFilePath.isNullOrEmpty()) {
                showToast(context, R.string.FILE_IS_NOT_SUPPORTED, ToastType.INFO)
                return
            }
            val resource = File(selectedFilePath ?: throw NullPointerException())

            // Size is measured in decimal megabytes: 50 MB is 50 * 1000 * 1000 = 50,000,000 bytes,
            // so a file of 50,000,001 bytes is rejected.
            if (resource.length() > MAX_FILE_SIZE_BYTES) {
                showErrorToast(
                    context,
                    null,
                    context.getString(R.string.FILE_IS_TOO_LARGE, MAX_FILE_SIZE_MB)
                )

                return
            }

            resourceUriListener.onUriReceived(Uri.fromFile(resource))
        }
        catch (ex: SecurityException) {
            // A SecurityException while resolving or reading the file is reported the same way as
            // an unsupported file.
            showToast(context, R.string.FILE_IS_NOT_SUPPORTED, ToastType.INFO)
        }
    }

    companion object {
        private const val MAX_FILE_SIZE_MB = 50L
        private const val MAX_FILE_SIZE_BYTES = MAX_FILE_SIZE_MB * 1000 * 1000
    }
}
