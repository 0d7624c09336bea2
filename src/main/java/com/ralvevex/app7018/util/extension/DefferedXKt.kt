/*
 * Awaits Deferred values on a new coroutine scope built from the given context and sends each
 * outcome to caller callbacks. On success the result goes to onSuccess. On failure the stack trace
 * is printed and the exception is passed, with onFailed, to helpers from the network package. Each
 * function returns the launched Job, so callers can cancel the wait.
 */
package com.ralvevex.app7018.util.extension

import com.ralvevex.app7018.component.network.TokenErrorHandler
import com.ralvevex.app7018.component.network.asRetrofitException
import com.ralvevex.app7018.component.network.parseHttpError
import com.ralvevex.app7018.component.network.tryHandleError
import com.ralvevex.app7018.component.network.tryHandleErrorWithoutResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Waits for two Deferreds and delivers both values as one Pair; for example, results 3 and "a"
 * become Pair(3, "a").
 */
fun <T, R> zip(coroutineContext: CoroutineContext,
               deferred1: Deferred<T>,
               deferred2: Deferred<R>,
               onSuccess: (Pair<T, R>) -> Unit,
               onFailed: (Int?, String?) -> Unit
) = CoroutineScope(coroutineContext)
        .launch {
            try {
                // The awaits run in order, so if deferred1 fails, deferred2 is never awaited and
                // the error comes from deferred1.
                val firstResult = deferred1.await()
                val secondResult = deferred2.await()
                onSuccess(Pair(firstResult, secondResult))
            } catch (exception: Exception) {
                exception.printStackTrace()
                // The exception is converted before parsing, so parseHttpError works on the
                // converted form rather than the raw exception.
                parseHttpError(asRetrofitException(exception), onFailed)
            }
        }

/**
 * Unlike zip, this catches Throwable and passes the token handler and both callbacks to
 * tryHandleError.
 */
fun <R, T : Deferred<R>> T.runAsync(coroutineContext: CoroutineContext
                                    , onSuccess: (R) -> Unit
                                    , onFailed: (Int?, String?) -> Unit
                                    , tokenErrorHandler: TokenErrorHandler)
        = CoroutineScope(coroutineContext)
        .launch {
            try {
                val result = this@runAsync.await()
                onSuccess(result)
            } catch (exception: Throwable) {
                exception.printStackTrace()
                tryHandleError(exception, coroutineContext, onSuccess, onFailed, tokenErrorHandler)
            }
        }

/**
 * Same flow as runAsync, but the awaited value is discarded and onSuccess takes no argument.
 */
fun <R, T : Deferred<R>> T.runWithoutResultAsync(coroutineContext: CoroutineContext
                                                 , onSuccess: () -> Unit
                                                 , onFailed: (Int?, String?) -> Unit
                                                 , tokenErrorHandler: TokenErrorHandler)
        = CoroutineScope(coroutineContext)
        .launch {
            try {
                this@runWithoutResultAsync.await()
                onSuccess()
            } catch (exception: Throwable) {
                exception.printStackTrace()
                tryHandleErrorWithoutResult(exception, coroutineContext, onSuccess, onFailed, tokenErrorHandler)
            }
        }
