/*
 * Callback shapes for repository calls: Success receives the result, while Failure receives an
 * optional error id and an optional message.
 */
package com.ralvevex.app7018.component.network.repository

typealias Success<T> = (T) -> Unit

typealias Failure = (Int?, String?) -> Unit
