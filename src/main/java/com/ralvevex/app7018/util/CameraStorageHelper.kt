/*
 * Builds file URIs for new camera photos (.png) and videos (.mp4) inside
 * Configuration.PROJECT_CAMERA_DIR, naming each by the current local time to the second.
 */
package com.ralvevex.app7018.util

import android.annotation.SuppressLint
import android.net.Uri
import com.ralvevex.app7018.Configuration
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private const val MEDIA_TYPE_IMAGE: Int = 0
private const val MEDIA_TYPE_VIDEO: Int = 1

fun getPhotoCameraFileUri(): Uri {
    return Uri.fromFile(getOutputMediaFile(MEDIA_TYPE_IMAGE))
}

fun getVideoCameraFileUri(): Uri {
    return Uri.fromFile(getOutputMediaFile(MEDIA_TYPE_VIDEO))
}

/**
 * Any type other than the two constants yields null, and the directory string is joined to the
 * name with no separator added.
 */
private fun getOutputMediaFile(type: Int): File? {
    var mediaFile: File? = null

    // A photo taken at 14:30:05 gets a name ending in _143005.png, and two captures within one
    // second get the same name.
    @SuppressLint("SimpleDateFormat") val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())

    when (type) {
        MEDIA_TYPE_IMAGE -> mediaFile = File("${Configuration.PROJECT_CAMERA_DIR}IMG_$timeStamp.png")
        MEDIA_TYPE_VIDEO -> mediaFile = File("${Configuration.PROJECT_CAMERA_DIR}VID_$timeStamp.mp4")
    }

    return mediaFile
}
