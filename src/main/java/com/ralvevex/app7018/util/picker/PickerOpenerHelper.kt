/*
 * Opens the camera or gallery to get a photo or video for a fragment, and hands the resulting file
 * URI to the listener registered through the chained add methods. Each open call first asks a
 * permission helper, which is kept until the fragment forwards onRequestPermissionsResult. The
 * picker intent starts only from the granted callback. The fragment must also forward
 * onActivityResult, which routes each request code to its listener, and saveState and
 * restoreState, so the camera output URI survives recreation while the camera app runs.
 */
package com.ralvevex.app7018.util.picker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.ralvevex.app7018.Configuration
import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.permission.OnPermissionGrantedListener
import life.knowledge4.videotrimmer.utils.FileUtils
import timber.log.Timber
import java.io.File
import java.util.UUID

class PickerOpenerHelper {

    private var imageListener: ResourceUriListener? = null
    private var videoListener: ResourceUriListener? = null
    private var fileListener: ResourceUriListener? = null
    private var permissionHelper: AbstractPermissionHelper? = null
    /**
     * Holds the file the camera was asked to write into, because the photo result is read from
     * here rather than from the returned data.
     */
    private var photoUri: Uri? = null

    fun addImagePicker(listener: ResourceUriListener) = apply { imageListener = listener }

    fun addVideoPicker(listener: ResourceUriListener) = apply { videoListener = listener }

    fun addFilePicker(listener: ResourceUriListener) = apply { fileListener = listener }

    fun openPhotoCamera(fragment: Fragment) = withPermission(fragment, CameraPermissionHelper(), R.string.PERMISSION_CAMERA_TO_TAKE_MEDIA) {
        // Each shot gets a new file named with a random UUID in the project camera directory. Its
        // parent directories are created first, and the URI is stored before the camera starts.
        val photoFile = File(Configuration.PROJECT_CAMERA_DIR, "${UUID.randomUUID()}.jpeg")
        photoFile.parentFile?.mkdirs()
        val uri = Uri.fromFile(photoFile)
        photoUri = uri
        startPicker(fragment, getTakePhotoPickerIntent(fragment.requireContext(), uri), REQUEST_TAKE_PHOTO)
    }

    fun openVideoCamera(fragment: Fragment) = withPermission(fragment, CameraPermissionHelper(), R.string.PERMISSION_CAMERA_TO_TAKE_MEDIA) {
        startPicker(fragment, Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_TAKE_VIDEO)
    }

    fun openGalleryPhotoPicker(fragment: Fragment) = withPermission(fragment, WriteStoragePermissionHelper(), R.string.PERMISSION_STORAGE_TO_PICK_MEDIA) {
        startPicker(fragment, getImageGalleryPickerIntent(fragment.requireContext()), REQUEST_PICK_PHOTO)
    }

    fun openGalleryVideoPicker(fragment: Fragment) = withPermission(fragment, WriteStoragePermissionHelper(), R.string.PERMISSION_STORAGE_TO_PICK_MEDIA) {
        startPicker(fragment, Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_VIDEO)
    }

    fun saveState(outState: Bundle) {
        outState.putParcelable(PHOTO_URI_STATE, photoUri)
    }

    fun restoreState(savedInstanceState: Bundle) {
        photoUri = savedInstanceState.getParcelable(PHOTO_URI_STATE)
    }

    /**
     * The helper is cleared after one result, so a later result is not routed to a request that
     * has already finished.
     */
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        permissionHelper?.onRequestPermissionsResult(requestCode, grantResults)
        permissionHelper = null
    }

    fun onActivityResult(fragment: Fragment, requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results reach no listener.
        if (resultCode != Activity.RESULT_OK) return
        val context = fragment.context ?: return
        Timber.d("onActivityResult, requestCode $requestCode")
        when (requestCode) {
            REQUEST_TAKE_PHOTO, REQUEST_PICK_PHOTO -> {
                // A camera photo is read from the stored photoUri. A gallery pick passes null, so
                // the path is taken from the returned data.
                val path = getCompressedImageFromResult(context, data, if (requestCode == REQUEST_TAKE_PHOTO) photoUri else null, null, null)
                imageListener?.onUriReceived(Uri.fromFile(File(path)))
            }
            REQUEST_TAKE_VIDEO, REQUEST_PICK_VIDEO -> {
                // If the video path cannot be resolved, the method ends without calling the
                // listener.
                val path = FileUtils.getPath(context, data?.data) ?: return
                videoListener?.onUriReceived(Uri.fromFile(File(path)))
            }
            // File results go to a FilePickerOpener built with the same request code, and only
            // when a file listener is set.
            REQUEST_PICK_FILE -> fileListener?.let { FilePickerOpener(REQUEST_PICK_FILE).onActivityResult(context, data, it) }
        }
    }

    /**
     * The helper is stored before the request so the permission result can be routed to it. A
     * second open call before that result replaces it.
     */
    private fun withPermission(fragment: Fragment, helper: AbstractPermissionHelper, @StringRes deniedMessageId: Int, open: () -> Unit) {
        permissionHelper = helper
        helper.requestPermission(fragment, OnPermissionGrantedListener { open() }, deniedMessageId)
    }

    /**
     * A null intent starts nothing.
     */
    private fun startPicker(fragment: Fragment, intent: Intent?, requestCode: Int) {
        intent?.let { fragment.startActivityForResult(it, requestCode) }
    }

    companion object {
        private const val PHOTO_URI_STATE = "PICKER_PHOTO_URI_STATE"
        /**
         * These codes must stay distinct and must match between startPicker and onActivityResult.
         */
        private const val REQUEST_TAKE_PHOTO = 201
        private const val REQUEST_PICK_PHOTO = 202
        private const val REQUEST_TAKE_VIDEO = 203
        private const val REQUEST_PICK_VIDEO = 204
        private const val REQUEST_PICK_FILE = 205
    }
}
