/*
 * Adapts an RxJava Subscriber so that subclasses receive either each emitted item through
 * onSuccess or a classified failure through a three-argument onError. Completion is ignored. The
 * throwable-based onError maps a failure to a string-resource id and a raw server message by the
 * same rules as parseHttpError. It posts a ShowBlockScreenEvent when the server message is in
 * BLOCK_SCREEN_ERRORS.
 */
package com.ralvevex.app7018.component.network

import androidx.annotation.StringRes
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.eventbus.ShowBlockScreenEvent
import org.greenrobot.eventbus.EventBus
import rx.Subscriber
import timber.log.Timber
import java.io.IOException

abstract class ResponseSubscriber<T> : Subscriber<T>() {

    companion object {
        /**
         * Server messages that, besides being reported, also post a ShowBlockScreenEvent on the
         * default EventBus.
         */
        val BLOCK_SCREEN_ERRORS = setOf(ServerError.TRIAL_PERIOD_IS_EXPIRED, ServerError.MONTHLY_FEE_IS_EXPIRED,
                ServerError.APPLICATION_IS_STOPPED)
    }

    override fun onCompleted() { }

    override fun onNext(item: T) = onSuccess(item)

    override fun onError(e: Throwable) {
        Timber.d("onError, throwable $e")
        // The stream must deliver errors already wrapped as RetrofitException; any other throwable
        // makes this cast throw ClassCastException.
        val retrofitException = e as RetrofitException
        Timber.d("onError, ${retrofitException.kind}")
        var errorMsgId: Int? = null
        var errorMsg = ""
        when (retrofitException.kind) {
            RetrofitException.Kind.HTTP -> {
                run {
                    if (retrofitException.response?.code() == HttpCodes.UNAUTHORIZED) {
                        errorMsgId = R.string.ERROR_USER_IS_UNAUTHORIZED
                    } else {
                        try {
                            // If the error body cannot be read or parsed, the result is
                            // ERROR_AN_INTERNAL_SERVER_ERROR; an empty message leaves the id null.
                            errorMsg = retrofitException.errorBody?.getErrorMessage() ?: ""
                            if (errorMsg.isNotEmpty()) {
                                try {
                                    errorMsgId = convertServerErrorMessageToStringRes(errorMsg)

                                    if (BLOCK_SCREEN_ERRORS.contains(errorMsg)) {
                                        EventBus.getDefault().post(ShowBlockScreenEvent())
                                    }
                                } catch (e: IOException) {
                                    errorMsgId = R.string.ERROR_AN_INTERNAL_SERVER_ERROR
                                }
                            }
                        } catch (ex: IOException) {
                            errorMsgId = R.string.ERROR_AN_INTERNAL_SERVER_ERROR
                        }
                    }
                }
            }
            RetrofitException.Kind.NETWORK -> errorMsgId = R.string.ERROR_NO_NETWORK
            RetrofitException.Kind.UNEXPECTED -> errorMsgId = null
        }

        onError(retrofitException, errorMsgId, errorMsg)
    }

    /**
     * errorId is null for UNEXPECTED failures and for HTTP errors that carry no server message.
     */
    abstract fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?)
    abstract fun onSuccess(response: T)
}
