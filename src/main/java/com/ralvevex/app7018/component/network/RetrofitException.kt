/*
 * Wraps a Retrofit failure with its kind, request URL and response, and is built only through the
 * three companion factories.
 */
package com.ralvevex.app7018.component.network

import com.google.gson.Gson
import retrofit2.Response
import java.io.IOException

class RetrofitException private constructor(message: String?, val url: String?, val response: Response<*>?,
                                            val kind: Kind, exception: Throwable?) : RuntimeException(message, exception) {

    private val gson = Gson()

    /**
     * Parses the response's error body as JSON into ServerErrorModel on each access; it needs a
     * response with an error body, or the !! throws.
     */
    val errorBody: ServerErrorModel?
        @Throws(IOException::class)
        get() = gson.fromJson(response?.errorBody()!!.string(), ServerErrorModel::class.java)

    enum class Kind {
        NETWORK,
        HTTP,
        UNEXPECTED
    }

    companion object {

        fun httpError(url: String, response: Response<*>): RetrofitException {
            // For a 404 with the message "Not Found", this gives "404 Not Found".
            val message = response.code().toString() + " " + response.message()
            return RetrofitException(message, url, response, Kind.HTTP, null)
        }

        fun networkError(exception: IOException): RetrofitException {
            return RetrofitException(exception.message, null, null, Kind.NETWORK, exception)
        }

        fun unexpectedError(exception: Throwable): RetrofitException {
            return RetrofitException(exception.message, null, null, Kind.UNEXPECTED, exception)
        }
    }
}
