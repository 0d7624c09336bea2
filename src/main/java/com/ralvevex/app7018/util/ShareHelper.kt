/*
 * Chooses how to share content from a fragment and runs that share, asking for storage permission
 * first when it is needed. The init block picks one ShareTaskProvider from the attachment: text
 * when there is no attachment, no file name or an unhandled type, and image or video otherwise.
 * share() runs executeShare() at once, or only after WRITE_EXTERNAL_STORAGE is granted.
 * executeShare() gets a ShareExecutor from the provider, keeps it for cancelling and starts it.
 * The host fragment must forward its permission results through onRequestPermissionsResult.
 */
package com.ralvevex.app7018.util

import android.Manifest
import android.content.Context
import androidx.fragment.app.Fragment
import com.ralvevex.app7018.R
import com.ralvevex.app7018.component.network.repository.FileRepository
import com.ralvevex.app7018.executor.ShareExecutor
import com.ralvevex.app7018.executor.ShareImageExecutor
import com.ralvevex.app7018.executor.ShareVideoExecutor
import com.ralvevex.app7018.model.file.ServerAttachmentType
import com.ralvevex.app7018.model.serverattachment.ServerAttachment
import com.ralvevex.app7018.model.settings.ShareConfig
import com.ralvevex.app7018.model.settings.appbrand.AppBrand
import com.ralvevex.app7018.model.settings.appbrand.localWatermark
import com.ralvevex.app7018.util.permission.OnPermissionGrantedListener
import com.ralvevex.app7018.util.permission.PermissionHelper
import java.io.File
import rx.Observable
import rx.schedulers.Schedulers
import timber.log.Timber

class ShareHelper(
                  private val fragment: Fragment,
                  shareText: String,
                  attachment: ServerAttachment?,
                  requestManager: FileRepository?,
                  appBrand: AppBrand) {

    private var shareTaskProvider: ShareTaskProvider? = null
    private var shareExecutor: ShareExecutor? = null
    private var permissionHelper: PermissionHelper? = null

    /**
     * The fragment must be attached when this object is built, because a null context throws here.
     */
    private val context: Context = fragment.context!!

    /**
     * needExternalStorage() decides whether share() asks for permission first. provide() returns
     * the executor to start, or null when there is nothing to run or cancel.
     */
    interface ShareTaskProvider {
        fun needExternalStorage(): Boolean
        fun provide(): ShareExecutor?
    }

    companion object {

        /**
         * Replaces every case-sensitive occurrence of replaceableKey in feedPattern with feedId.
         * For example, pattern "a/KEY/b" with key "KEY" and id "7" gives "a/KEY/b" → "a/7/b". If
         * either the key or the pattern is null, it returns shareConfig.app.
         */
        fun getFeedShareLink(shareConfig: ShareConfig, feedId: String): String {
            val replaceableKey = shareConfig.replaceableKey ?: return shareConfig.app
            val feedPattern = shareConfig.feedPattern ?: return shareConfig.app
            return feedPattern.replace(replaceableKey, feedId, false)
        }
    }

    private class TextShareTaskProvider(
            private val context: Context,
            private val shareText: String): ShareTaskProvider {
        override fun needExternalStorage(): Boolean = false

        /**
         * Fires the text share intent on an IO-scheduler thread and returns null, so
         * attemptCancelTask has nothing to cancel for text shares.
         */
        override fun provide(): ShareExecutor? {
            Observable.fromCallable { context.startShareTextIntent(shareText) }
                    .subscribeOn(Schedulers.io())
                    .subscribe()
            return null
        }
    }

    private class ImageShareTaskProvider(
            private val context: Context,
            private val appBrand: AppBrand,
            private val shareImageName: String,
            private val shareText: String): ShareTaskProvider {

        override fun needExternalStorage(): Boolean = true

        override fun provide(): ShareExecutor? {
            // An empty file name yields no executor, so the share silently does nothing after
            // permission is granted.
            if (shareImageName.isEmpty()) return null
            return ShareImageExecutor(context, shareText, shareImageName, getLogoFile())
        }

        /**
         * Returns the local watermark file only when the brand has a watermark, the local path is
         * non-empty and the file exists. Otherwise ShareImageExecutor gets null.
         */
        private fun getLogoFile(): File? {
            val localWatermark = appBrand.localWatermark(context)
            if (!appBrand.watermark.isNullOrEmpty() && !localWatermark.isNullOrEmpty() && File(localWatermark).exists()) {
                Timber.d("getLogoFile, return local file")
                return File(localWatermark!!)
            }
            Timber.d("getLogoFile, null, use drawable")
            return null
        }
    }

    private class VideoShareTaskProvider(
            private val context: Context,
            private val requestManager: FileRepository,
            private val shareVideoName: String,
            private val shareText: String): ShareTaskProvider {

        override fun needExternalStorage(): Boolean = true

        override fun provide(): ShareExecutor? {
            if (shareVideoName.isEmpty()) return null
            return ShareVideoExecutor(context, shareVideoName, shareText, requestManager)
        }
    }

    init {
        val attachmentFileName = attachment?.fileName
        // A null attachment or a null or empty file name falls back to text sharing, and so does
        // any type other than IMAGE or VIDEO.
        this.shareTaskProvider = if (attachment == null || attachmentFileName.isNullOrEmpty()) {
            TextShareTaskProvider(context, shareText)
        } else {
            when (attachment.type) {
                ServerAttachmentType.IMAGE -> ImageShareTaskProvider(context, appBrand, attachmentFileName, shareText)
                // requestManager must be non-null for video attachments. A null here throws during
                // construction.
                ServerAttachmentType.VIDEO -> VideoShareTaskProvider(context, requestManager!!, attachmentFileName, shareText)
                else -> TextShareTaskProvider(context, shareText)
            }
        }
    }

    private fun executeShare() {
        Timber.d("executeWatermarkShare")
        // The executor is stored so attemptCancelTask can reach it. When it is null, nothing is
        // started.
        this.shareExecutor = shareTaskProvider!!.provide()
        this.shareExecutor?.share()
    }

    /**
     * Call this method to share some content of share executor set.
     * Only external storage permission needed.
     * */
    fun share() {
        Timber.d("attemptImageShare")
        // The helper is kept in a field so onRequestPermissionsResult can pass results to it. A
        // denial shows a toast with the storage-share message.
        if (shareTaskProvider!!.needExternalStorage()) {
            val onGranted = OnPermissionGrantedListener { executeShare() }
            val onDenied = PermissionHelper.createToastOnDeniedListener(context, R.string.PERMISSION_STORAGE_TO_SHARE)
            this.permissionHelper = PermissionHelper(Manifest.permission.WRITE_EXTERNAL_STORAGE, onGranted, onDenied)
            permissionHelper!!.attemptRequestPermissions(fragment)
        } else {
            Timber.d("attemptImageShare, permission granted, execute sharing")
            executeShare()
        }
    }

    /**
     * Don't forget call this method in {@link Fragment::onRequestPermissionsResult}.
     * */
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        // Has no effect until share() has created a permission helper, which means before share()
        // is called or for text shares.
        permissionHelper?.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Attempt to cancel share task.
     * */
    fun attemptCancelTask() {
        // Does nothing before executeShare has run or when the provider returned null, and it
        // leaves an already cancelled executor alone.
        shareExecutor?.let {
            if (!it.isCancelled()) {
                it.cancel()
            }
        }
    }
}
