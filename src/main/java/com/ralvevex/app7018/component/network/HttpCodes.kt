/*
 * Names the HTTP status codes that the error handlers compare response codes against.
 */
package com.ralvevex.app7018.component.network

object HttpCodes {
    const val UNAUTHORIZED = 401
}
