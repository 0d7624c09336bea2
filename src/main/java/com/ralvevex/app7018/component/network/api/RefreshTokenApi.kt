/*
 * Declares the single Retrofit endpoint that posts a RefreshTokenBody and returns a Deferred of
 * AccessTokenResponseModel.
 */
package com.ralvevex.app7018.component.network.api

import com.ralvevex.app7018.component.network.RefreshTokenBody
import com.ralvevex.app7018.model.network.AccessTokenResponseModel
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.POST

interface RefreshTokenApi {

    @POST("account/App/RefreshToken")
    fun refreshToken(@Body request: RefreshTokenBody): Deferred<AccessTokenResponseModel>
}
