/*
 * Handles a rejected token by sending the stored refresh token, saving the new access and refresh
 * tokens, and then replaying the original request. Both public methods follow this path and differ
 * only in whether the replayed call's result is passed on. resend rebuilds that call from the
 * request's Retrofit Invocation tag, and empty handlers drop failures at either step.
 */
package com.ralvevex.app7018.component.network

import com.ralvevex.app7018.component.AccountManager
import com.ralvevex.app7018.component.network.api.RefreshTokenApi
import com.ralvevex.app7018.util.extension.runAsync
import com.ralvevex.app7018.util.extension.runWithoutResultAsync
import kotlinx.coroutines.Deferred
import okhttp3.Request
import retrofit2.Invocation
import retrofit2.Retrofit
import kotlin.coroutines.CoroutineContext

class TokenErrorHandler(
        val api: RefreshTokenApi,
        val accountManager: AccountManager,
        private val retrofit: Retrofit
) {
    // Refreshes the access token, stores it and then runs the given request again.
    fun <T> updateToken(
            coroutineContext: CoroutineContext,
            request: Request,
            onSuccess: (T) -> Unit
    ) {
        // Without a stored account nothing is sent and onSuccess is never called.
        if (accountManager.isAccountExist()) {
            val body = RefreshTokenBody(accountManager.restoreRefreshToken())
            api.refreshToken(body).runAsync(
                    coroutineContext, { response ->
                accountManager.storeToken(response.accessToken, response.refreshToken)
                // The replay starts only after storeToken has saved the new pair.
                resend<T>(request).runAsync(coroutineContext, onSuccess, { _, _ -> }, this)
            }, { _, _ -> }, this)
        }
    }

    fun updateTokenWithouResult(
            coroutineContext: CoroutineContext,
            request: Request,
            onSuccess: () -> Unit
    ) {
        if (accountManager.isAccountExist()) {
            val body = RefreshTokenBody(accountManager.restoreRefreshToken())
            api.refreshToken(body).runAsync(
                    coroutineContext, { response ->
                accountManager.storeToken(response.accessToken, response.refreshToken)
                // Typed as Any? because the replayed result is discarded.
                resend<Any?>(request).runWithoutResultAsync(coroutineContext, onSuccess, { _, _ -> }, this)
            }, { _, _ -> }, this)
        }
    }

    // A Deferred keeps its first result, so the call is made anew through the API method that built the request.
    @Suppress("UNCHECKED_CAST")
    private fun <T> resend(request: Request): Deferred<T> {
        // The !! throws when the request carries no Invocation tag.
        val invocation = request.tag(Invocation::class.java)!!
        // Builds a fresh proxy for the interface declaring the method.
        val api = retrofit.create(invocation.method().declaringClass)
        return invocation.method().invoke(api, *invocation.arguments().toTypedArray()) as Deferred<T>
    }
}
