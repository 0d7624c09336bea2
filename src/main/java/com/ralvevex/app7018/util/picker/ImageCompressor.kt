/*
 * Decodes the image behind a URI string, redraws it scaled into a new bitmap, rotates it to match
 * its EXIF orientation and writes it as a JPEG to an output path. compressImage resolves a file
 * path through getRealPathFromURI, then takes the target size from requiredSize or fits the image
 * within MAX_WIDTH by MAX_HEIGHT. It sets a sample size from calculateInSampleSize on the same
 * options object. If decoding fails, it logs a warning and writes nothing.
 */
package com.ralvevex.app7018.util.picker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.net.Uri

import android.media.ExifInterface

import com.ralvevex.app7018.util.FileUtils

import java.io.FileOutputStream

import timber.log.Timber

private const val QUALITY = 80
private val COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG
private const val MAX_HEIGHT = 600.0F
private const val MAX_WIDTH = 800.0F

fun compressImage(
    context: Context,
    inputImageUri: String,
    outputImageUri: String,
    requiredSize: Point?
) {
    Timber.d("compressImage, inputImageUri $inputImageUri")
    val realPath = getRealPathFromURI(context, inputImageUri)
    val options = BitmapFactory.Options()
    var bitmap = BitmapFactory.decodeFile(realPath, options)
    if (bitmap == null) {
        Timber.w("compressImage, unable to decode $realPath")
        return
    }
    var actualHeight = options.outHeight
    var actualWidth = options.outWidth

    if (null == requiredSize) {
        // imgRatio is actualHeight when width is at least height, because the integer quotient is
        // nonzero, and 1 otherwise. Example: 600x1200 gives 1, so width becomes 600/1200*600 = 300
        // and height becomes 600. Example: 1000x800 gives 800, so width becomes 800 and height
        // becomes 800/1000*800 = 640.
        val imgRatio = (if (actualWidth / actualHeight != 0) actualHeight else 1).toFloat()

        if (actualHeight > MAX_HEIGHT || actualWidth > MAX_WIDTH) {
            if (imgRatio < 1.3333334f) {
                actualWidth = (MAX_HEIGHT / actualHeight * actualWidth).toInt()
                actualHeight = MAX_HEIGHT.toInt()
            } else if (imgRatio > 1.3333334f) {
                actualHeight = (MAX_WIDTH / actualWidth * actualHeight).toInt()
                actualWidth = MAX_WIDTH.toInt()
            } else {
                actualHeight = MAX_HEIGHT.toInt()
                actualWidth = MAX_WIDTH.toInt()
            }
        }
    } else {
        actualWidth = requiredSize.x
        actualHeight = requiredSize.y
    }

    options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight)
    options.inJustDecodeBounds = false
    options.inPurgeable = true
    options.inInputShareable = true
    options.inTempStorage = ByteArray(16 * 1024)
    val scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888)
    // The ratios map the full-size decoded bitmap onto the target. Example: a source 1600 wide
    // with a target of 800 gives 0.5, so drawing at 400-800 = -400 and scaling about x=400 puts
    // the left edge at 0.
    val ratioX = actualWidth / options.outWidth.toFloat()
    val ratioY = actualHeight / options.outHeight.toFloat()
    val middleX = actualWidth / 2.0f
    val middleY = actualHeight / 2.0f
    val scaleMatrix = Matrix()
    scaleMatrix.setScale(ratioX, ratioY, middleX, middleY)
    val canvas = Canvas(scaledBitmap)
    canvas.setMatrix(scaleMatrix)
    canvas.drawBitmap(
        bitmap, middleX - bitmap!!.width / 2,
        middleY - bitmap.height / 2, Paint(
            Paint.FILTER_BITMAP_FLAG
        )
    )
    val exif = ExifInterface(realPath)
    // The default of 0 matches none of the branches below, so images without an orientation tag
    // keep an identity matrix.
    val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
    val matrix = Matrix()

    if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
        matrix.postRotate(90f)
    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
        matrix.postRotate(180f)
    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
        matrix.postRotate(270f)
    }
    // The rotation is applied to a filtered copy, and 90 or 270 degrees swap the output's width
    // and height.
    bitmap = Bitmap.createBitmap(
        scaledBitmap, 0, 0,
        scaledBitmap.width, scaledBitmap.height, matrix, true
    )
    // Creates missing parent directories so that opening the output stream does not fail on them;
    // use closes the stream even if compress throws.
    java.io.File(outputImageUri).parentFile?.mkdirs()
    FileOutputStream(outputImageUri).use { out ->
        bitmap.compress(COMPRESS_FORMAT, QUALITY, out)
    }
}

/**
 * Tries FileUtils first, then the URI's path, and falls back to the raw string.
 */
private fun getRealPathFromURI(context: Context, contentURI: String): String {
    val contentUri = Uri.parse(contentURI)
    var result: String? = FileUtils.getPath(context, contentUri)

    if (result == null) {
        result = contentUri.path
    }

    return result ?: contentURI
}

/**
 * Takes the smaller rounded ratio, then raises the value until the subsampled pixel count is at
 * most twice the requested area. Example: 4000x3000 into 800x600 gives 5, and 12000000/25 = 480000
 * ≤ 960000.
 */
private fun calculateInSampleSize(
    options: BitmapFactory.Options, reqWidth: Int,
    reqHeight: Int
): Int {
    val height = options.outHeight
    val width = options.outWidth
    var inSampleSize = 1

    if (height > reqHeight || width > reqWidth) {
        val heightRatio = Math.round(height / reqHeight.toFloat())
        val widthRatio = Math.round(width / reqWidth.toFloat())
        inSampleSize = if (heightRatio < widthRatio) heightRatio else widthRatio
    }

    val totalPixels = (width * height).toFloat()
    val totalReqPixelsCap = (reqWidth * reqHeight * 2).toFloat()

    while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
        inSampleSize++
    }

    return inSampleSize
}
