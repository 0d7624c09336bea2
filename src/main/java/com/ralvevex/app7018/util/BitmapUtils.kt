/*
 * Builds and converts bitmaps: stamps a square watermark onto an image, writes bitmaps to PNG
 * files and registers them with the media gallery, and makes bitmaps from video frames, the
 * current wallpaper or drawable resources. addWaterMark, saveBitmap and notifyMediaStorage chain
 * naturally, each taking the Bitmap or File the previous one returns, and the functions share no
 * state.
 */
package com.ralvevex.app7018.util

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import com.ralvevex.app7018.R
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.squareup.picasso.Picasso
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

/**
 * Bounds, in pixels, that a watermark loaded from a file is fitted inside before addWaterMark
 * rescales it.
 */
private const val TARGET_HEIGHT: Int = 100
private const val TARGET_WIDTH: Int = 100

fun addWaterMark(context: Context, src: Bitmap, file: File?): Bitmap {
    val resources = context.resources
    val config = src.config
    val result = Bitmap.createBitmap(src.width, src.height, config)
    val canvas = Canvas(result)
    canvas.drawBitmap(src, 0f, 0f, null)
    // The watermark side is a seventh of the larger dimension: a 700x1400 image gives max(100,
    // 200) = 200, so a 200x200 mark is drawn at x 0, y 1200, flush with the bottom-left corner.
    val scale: Int = Math.max(result.width / 7, result.height / 7)

    // A supplied file is decoded through Picasso, which blocks the calling thread; with no file
    // the bundled logo resource is used.
    val watermark = if (file != null) {
        val imageUri = Uri.fromFile(file)
        getResizedBitmap(context, imageUri, TARGET_HEIGHT, TARGET_WIDTH)
    } else {
        BitmapFactory.decodeResource(resources, R.drawable.logo)
    }

    val resizedWatermark = Bitmap.createScaledBitmap(watermark, scale, scale, false)
    canvas.drawBitmap(resizedWatermark, 0f, (result.height - resizedWatermark.height).toFloat(), null)
    return result
}

fun saveBitmap(bitmap: Bitmap, fileName: String): File? {
    val file = File(fileName)
    val fileOutputStream: OutputStream

    try {
        fileOutputStream = FileOutputStream(file)
    } catch (e: FileNotFoundException) {
        return null
    }

    // PNG is lossless, so the quality argument of 100 has no effect; a null return from either
    // catch means the file could not be opened or finished.
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
    try {
        fileOutputStream.flush()
        fileOutputStream.close()
    } catch (e: IOException) {
        return null
    }

    return file
}

fun notifyMediaStorage(context: Context, file: File?) {
    if (file != null) {
        MediaStore.Images.Media.insertImage(context.contentResolver, file.absolutePath, file.name, file.name)
    }
}

fun getThumbnailFromVideo(videoPath: String): Bitmap {
    val retriever = MediaMetadataRetriever()
    retriever.setDataSource(videoPath)
    // Takes the frame nearest time zero; the time argument is in microseconds.
    val bitmap = retriever.getFrameAtTime(0L)
    retriever.release()
    return bitmap
}

fun getResizedBitmap(context: Context, uri: Uri, targetHeight: Int, targetWidth: Int): Bitmap {
    // centerInside keeps the aspect ratio, so the result fits within targetWidth by targetHeight
    // without cropping; get() loads synchronously.
    return Picasso.with(context).load(uri).resize(targetWidth, targetHeight).centerInside().get()
}

private fun drawableToBitmap(drawable: Drawable): Bitmap {
    if (drawable is BitmapDrawable && drawable.bitmap != null) {
        return drawable.bitmap
    }

    val bitmap: Bitmap

    // Drawables with no intrinsic size, such as plain colors that report -1, are rendered into a
    // 1x1 bitmap instead.
    if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
        bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    } else {
        bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
    }

    val canvas = Canvas(bitmap)
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)

    return bitmap
}

fun getWallpaperBitmap(context: Context): Bitmap {
    val wallpaperManager = WallpaperManager.getInstance(context)
    val drawable = wallpaperManager.drawable
    return drawableToBitmap(drawable)
}

fun bitmapDescriptorFromVector(context: Context, vectorResId: Int): BitmapDescriptor {
    val vectorDrawable = ContextCompat.getDrawable(context, vectorResId)
    // Renders the vector at its intrinsic size into an ARGB bitmap, the form map marker icons
    // accept.
    vectorDrawable!!.setBounds(0, 0, vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight)
    val bitmap = Bitmap.createBitmap(vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    vectorDrawable.draw(canvas)
    return BitmapDescriptorFactory.fromBitmap(bitmap)
}
