/*
 * Builds chooser intents for taking a photo, picking from the gallery, or both. It passes the
 * chosen image to compressImage and returns the output path. The camera intent writes to the
 * caller's Uri, so after the result the caller passes that same Uri back to
 * getCompressedImageFromResult, which uses it when the result intent carries no data.
 */
package com.ralvevex.app7018.util.picker

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Parcelable
import android.provider.MediaStore

import com.ralvevex.app7018.Configuration
import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.createIntentList

import java.io.File
import java.util.UUID

private const val MEDIA_STORE_RETURN_DATA = "return-data"

fun getPickImageIntent(context: Context, filePath: Uri): Intent? = createChooser(
    context,
    takePhotoIntent(filePath), imageFromGalleryIntent()
)

/**
 * Collects the intents that createIntentList returns for each picker, makes the last one the
 * chooser's main target and offers the rest as initial intents. For example, lists [a, b] and [c]
 * give a chooser on c with a and b added. Returns null when no intents are collected.
 */
private fun createChooser(context: Context, vararg pickerIntents: Intent): Intent? {
    val intentList = ArrayList<Intent>()

    pickerIntents.forEach {
        intentList += createIntentList(context, it)
    }
    var chooserIntent: Intent? = null

    if (intentList.size > 0) {
        chooserIntent = Intent.createChooser(
            intentList.removeAt(intentList.size - 1),
            context.getString(R.string.CHOOSE_OPTION)
        )

        chooserIntent!!.putExtra(
            Intent.EXTRA_INITIAL_INTENTS,
            intentList.toTypedArray<Parcelable>()
        )
    }

    return chooserIntent
}

private fun takePhotoIntent(filePath: Uri): Intent {
    val takePhotoIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    takePhotoIntent.putExtra(MEDIA_STORE_RETURN_DATA, true)
    takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, filePath)
    return takePhotoIntent
}

fun getTakePhotoPickerIntent(context: Context, filePath: Uri): Intent? = createChooser(context, takePhotoIntent(filePath))

private fun imageFromGalleryIntent(): Intent = Intent(
    Intent.ACTION_PICK,
    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
)

fun getImageGalleryPickerIntent(context: Context): Intent? = createChooser(context, imageFromGalleryIntent())

fun getCompressedImageFromResult(
    context: Context,
    imageReturnedIntent: Intent?,
    filePath: Uri?,
    definedOutputPath: String?,
    requiredSize: Point?
): String {
    // The saved capture file is used only when a capture Uri was given and the result has no data
    // Uri. Otherwise the returned data Uri is used.
    val useFile = null != filePath && (null == imageReturnedIntent || null == imageReturnedIntent.data)
    val selectedImage = if (useFile) Uri.fromFile(File(filePath?.path)) else imageReturnedIntent?.data
    // Without a defined path, output goes to a new .jpeg file named by a random UUID in the
    // project directory.
    val outputFileUri = definedOutputPath
        ?: "${Configuration.PROJECT_DIR}/${UUID.randomUUID()}.jpeg"
    compressImage(
        context,
        selectedImage.toString(),
        outputFileUri,
        requiredSize
    )

    return outputFileUri
}

fun getCompressedImageFromResultEditProfile(
    context: Context,
    selectedImage: String,
    definedOutputPath: String?,
    requiredSize: Point?
): String {
    val outputFileUri = definedOutputPath
        ?: "${Configuration.PROJECT_DIR}/${UUID.randomUUID()}.jpeg"
    compressImage(
        context,
        selectedImage,
        outputFileUri,
        requiredSize
    )

    return outputFileUri
}
