/*
 * Turns errors from network calls into either a token refresh or a failure callback that carries
 * an optional string resource id and the server message. An HTTP 401 goes to TokenErrorHandler
 * with the original request and the success callback. Any other error is wrapped by
 * asRetrofitException and sorted by parseHttpError.
 */
package com.ralvevex.app7018.component.network

import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.eventbus.ShowBlockScreenEvent
import org.greenrobot.eventbus.EventBus
import retrofit2.HttpException
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

// An unauthorized response triggers a token refresh instead of reporting a failure
fun <T> tryHandleError(e: Throwable, coroutineContext: CoroutineContext, onSuccess: (T) -> Unit, onFailed: (errMsgId: Int?, errorMsg: String) -> Unit, tokenErrorHandler: TokenErrorHandler) {
    (e as? HttpException)?.run { if (response()?.code() == HttpCodes.UNAUTHORIZED) { tokenErrorHandler.updateToken(coroutineContext, response()!!.raw().request(), onSuccess); return } }
    // A cancelled coroutine ends here silently, so neither callback runs.
    if (e !is CancellationException) parseHttpError(asRetrofitException(e), onFailed)
}

fun tryHandleErrorWithoutResult(e: Throwable, coroutineContext: CoroutineContext, onSuccess: () -> Unit, onFailed: (errorId: Int?, errorMsg: String) -> Unit, tokenErrorHandler: TokenErrorHandler) {
    (e as? HttpException)?.run { if (response()?.code() == HttpCodes.UNAUTHORIZED) { tokenErrorHandler.updateTokenWithouResult(coroutineContext, response()!!.raw().request(), onSuccess); return } }
    parseHttpError(asRetrofitException(e), onFailed)
}

fun parseHttpError(e: Exception, onFailed: (errorId: Int?, errorMsg: String) -> Unit) {
    // Callers must pass a RetrofitException, as asRetrofitException returns; any other type throws
    // ClassCastException.
    val retrofitException = e as RetrofitException

    var errorMsgId: Int? = null
    var errorMsg = ""
    when (retrofitException.kind) {
        RetrofitException.Kind.HTTP -> {
            // A 401 reaching this point is only reported as unauthorized; no token refresh happens
            // here.
            if (retrofitException.response?.code() == HttpCodes.UNAUTHORIZED) {
                errorMsgId = R.string.ERROR_USER_IS_UNAUTHORIZED
            } else {
                try {
                    // An empty or missing server message leaves errorMsgId null, so onFailed gets
                    // (null, "").
                    errorMsg = retrofitException.errorBody?.getErrorMessage() ?: ""
                    if (errorMsg.isNotEmpty()) {
                        try {
                            errorMsgId = convertServerErrorMessageToStringRes(errorMsg)

                            // These three server messages also post a ShowBlockScreenEvent on the
                            // default EventBus, in addition to the onFailed call below.
                            if (errorMsg == ServerError.TRIAL_PERIOD_IS_EXPIRED || errorMsg == ServerError.MONTHLY_FEE_IS_EXPIRED || errorMsg == ServerError.APPLICATION_IS_STOPPED) {
                                EventBus.getDefault().post(ShowBlockScreenEvent())
                            }
                        } catch (e: IOException) {
                            errorMsgId = R.string.ERROR_AN_INTERNAL_SERVER_ERROR
                        }

                    }
                } catch (e: IOException) {
                    errorMsgId = R.string.ERROR_AN_INTERNAL_SERVER_ERROR
                }

            }
        }
        RetrofitException.Kind.NETWORK -> errorMsgId = R.string.ERROR_NO_NETWORK
        // Unexpected errors report no resource id and an empty message.
        RetrofitException.Kind.UNEXPECTED -> errorMsgId = null
    }

    // Each call ends here with onFailed, unless an exception is thrown earlier.
    onFailed(errorMsgId, errorMsg)
}

fun asRetrofitException(throwable: Throwable): RetrofitException {
    if (throwable is HttpException) {
        val response = throwable.response()!!
        // The URL comes from the raw OkHttp request that produced the response.
        val url = response.raw().request().url().toString()
        return RetrofitException.httpError(url, response)
    } else if (throwable is IOException) {
        return RetrofitException.networkError(throwable)
    }

    return RetrofitException.unexpectedError(throwable)
}
