/*
 * Prepares a named image for sharing and then shares it with the given text. On an IO thread,
 * share loads the image through downloadBitmap, passes it to addWaterMark with the optional logo,
 * saves it under Configuration.PROJECT_DIR and notifies the media store. Back on the main thread,
 * it starts a share intent with the saved path. A progress dialog opens before the IO work, and
 * tryCloseProgress runs on both the result and error paths.
 */
package com.ralvevex.app7018.executor

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.ralvevex.app7018.Configuration
import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.addWaterMark
import com.ralvevex.app7018.util.getResizedBitmap
import com.ralvevex.app7018.util.notifyMediaStorage
import com.ralvevex.app7018.util.saveBitmap
import com.ralvevex.app7018.util.startShareImageIntent
import com.ralvevex.app7018.util.imageUrl
import com.ralvevex.app7018.util.toast.ToastType
import com.ralvevex.app7018.util.toast.showToast
import java.io.File
import java.io.IOException
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

class ShareImageExecutor(context: Context, text: String, imageName: String, logoFile: File?) : BaseShareExecutor(context) {

    private val shareImage = ShareImage(imageName, text, logoFile)

    override fun share() {
        // An empty imageName is dropped by the filter, so nothing runs at all: no progress dialog,
        // no share intent and no toast.
        val subscription = Observable.just(shareImage)
                .filter { shareImage -> shareImage.imageName.isNotEmpty() }
                .doOnNext { showProgress() }
                .observeOn(Schedulers.io())
                .flatMap { shareImage ->
                    downloadBitmap()?.let { bitmap ->
                        val bitmapWithText = addWaterMark(context, bitmap, shareImage.logoFile)
                        // The imageName is appended directly to PROJECT_DIR, so "a.jpg" becomes
                        // PROJECT_DIR + "a.jpg"; this same path is later passed to the share
                        // intent.
                        val filePath = Configuration.PROJECT_DIR + shareImage.imageName
                        val imageFile = saveBitmap(bitmapWithText!!, filePath)
                        notifyMediaStorage(context, imageFile)
                        Observable.just<String?>(filePath)
                    } ?: Observable.just<String?>(null) // null path signals that the image could not be loaded
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { filePath ->
                    tryCloseProgress()
                    // A null path means downloadBitmap returned null, so the user sees the
                    // IMAGE_TOO_BIG toast instead of a share.
                    filePath?.let { path ->
                        context.startShareImageIntent(path, shareImage.text)
                    } ?: showToast(context, R.string.IMAGE_TOO_BIG, ToastType.ERROR)
                }
                .subscribe({ }, { e ->
                    Timber.e(e, "ERROR: share image")
                    // Errors thrown after showProgress, such as while saving, still close the
                    // dialog here.
                    tryCloseProgress()
                })
        this.subscription = subscription
    }

    private fun showProgress() {
        Timber.d("showProgress")
        progressDialog.setMessage(progressDialog.context.resources.getString(R.string.PREPARING_IMAGE))
        progressDialog.show()
    }

    /**
     * Returns null instead of throwing on OutOfMemoryError or IOException, which share turns into
     * the too-big toast; any other exception reaches the subscriber's error handler.
     */
    private fun downloadBitmap(): Bitmap? {
        Timber.d("downloadBitmap")
        return try {
            val imageUri = Uri.parse(imageUrl(shareImage.imageName))
            getResizedBitmap(context, imageUri, TARGET_WIDTH, TARGET_HEIGHT)
        } catch (e: OutOfMemoryError) {
            Timber.e("ERROR: downloadBitmap, OutOfMemoryError")
            null
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    companion object {
        /**
         * Both dimensions are passed to getResizedBitmap as the target size.
         */
        private const val TARGET_WIDTH = 1080
        private const val TARGET_HEIGHT = 1080
    }
}
