/*
 * Shares a video by downloading it, saving it to a local file and launching a share intent with
 * the caption. share() wraps the ShareVideo in a one-item Observable. Its doOnNext steps show the
 * progress dialog and then start the download. The download callbacks close the dialog and then
 * either write and share the file or show an error toast.
 */
package com.ralvevex.app7018.executor

import android.content.Context
import com.ralvevex.app7018.R
import com.ralvevex.app7018.component.network.ResponseSubscriber
import com.ralvevex.app7018.component.network.RetrofitException
import com.ralvevex.app7018.component.network.repository.FileRepository
import com.ralvevex.app7018.util.startShareVideoIntent
import com.ralvevex.app7018.util.writeResponseBodyToDisk
import com.ralvevex.app7018.util.toast.showErrorToast
import kotlinx.coroutines.Job
import rx.Observable
import timber.log.Timber

class ShareVideoExecutor(
        context: Context, videoName: String, shareText: String,
        private val requestManager: FileRepository
) : BaseShareExecutor(context) {

    private val shareVideo = ShareVideo(videoName, shareText)

    override fun share() {
        Timber.d("share")
        // The subscription is kept in the base class field so that cancel() and isCancelled() act
        // on this chain. The ResponseSubscriber only logs the emitted item or the error.
        val subscription = Observable.just(shareVideo)
                .doOnNext { showProgress() }
                .doOnNext { shareVideo ->
                    requestManager.downloadVideo(shareVideo.videoName, Job(), { body ->
                        tryCloseProgress()
                        // Every share writes under the same fixed name, SHARED_VIDEO_NAME, and the
                        // returned file is what the intent shares.
                        val outputFile = context.writeResponseBodyToDisk(SHARED_VIDEO_NAME, body)
                        context.startShareVideoIntent(outputFile, shareVideo.shareText)
                    }, { errorId, _ ->
                        tryCloseProgress()
                        showErrorToast(context, errorId = errorId)
                    })
                }
                .unsafeSubscribe(object : ResponseSubscriber<ShareVideo>() {

                    override fun onSuccess(response: ShareVideo) {
                        Timber.d(response.toString())
                    }

                    override fun onError(exception: RetrofitException, errorId: Int?, errorMsg: String?) {
                        Timber.d(errorMsg)
                    }
                })
        this.subscription = subscription
    }

    private fun showProgress() {
        Timber.d("showProgress")
        progressDialog.setMessage(progressDialog.context.resources.getString(R.string.PREPARING_VIDEO))
        progressDialog.show()
    }

    companion object {
        private const val SHARED_VIDEO_NAME = "shared_video.mp4"
    }
}
