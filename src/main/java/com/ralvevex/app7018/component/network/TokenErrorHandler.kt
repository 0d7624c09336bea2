/*
 * Recovers from a rejected access token by sending the stored refresh token, saving the returned
 * token pair and then running a waiting request again. The retry is launched only from inside the
 * refresh's success callback, so the new tokens are always stored before it starts.
 */
package com.ralvevex.app7018.component.network

import com.ralvevex.app7018.component.AccountManager
import com.ralvevex.app7018.component.network.api.RefreshTokenApi
import com.ralvevex.app7018.util.extension.runAsync
import com.ralvevex.app7018.util.extension.runWithoutResultAsync
import kotlinx.coroutines.Deferred
import kotlin.coroutines.CoroutineContext

class TokenErrorHandler(
        val api: RefreshTokenApi,
        val accountManager: AccountManager
) {
    // Refreshes the access token, stores it and then runs the given request again.
    fun <T> updateToken(
            coroutineContext: CoroutineContext,
            deferred: Deferred<T>,
            onSuccess: (T) -> Unit
    ) {
        // Without a stored account nothing is sent and onSuccess is never called.
        if (accountManager.isAccountExist()) {
            val body = RefreshTokenBody(accountManager.restoreRefreshToken())
            api.refreshToken(body).runAsync(
                    coroutineContext, { response ->
                accountManager.storeToken(response.accessToken, response.refreshToken)
                // Failures of the refresh and of the retry both go to empty lambdas, so the caller
                // gets no callback on error.
                deferred.runAsync(coroutineContext, onSuccess, { _, _ -> }, this)
            }, { _, _ -> }, this)
        }
    }

    /**
     * Same flow as updateToken, but the retried request yields no result, so onSuccess takes no
     * argument.
     */
    fun <T> updateTokenWithouResult(
            coroutineContext: CoroutineContext,
            deferred: Deferred<T>,
            onSuccess: () -> Unit
    ) {
        if (accountManager.isAccountExist()) {
            val body = RefreshTokenBody(accountManager.restoreRefreshToken())
            api.refreshToken(body).runAsync(
                    coroutineContext, { response ->
                accountManager.storeToken(response.accessToken, response.refreshToken)
                deferred.runWithoutResultAsync(coroutineContext, onSuccess, { _, _ -> }, this)
            }, { _, _ -> }, this)
        }
    }
}
