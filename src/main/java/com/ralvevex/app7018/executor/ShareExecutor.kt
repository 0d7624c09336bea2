/*
 * Share action that can be started, checked for cancellation and cancelled.
 */
package com.ralvevex.app7018.executor

interface ShareExecutor {

    fun share()
    fun isCancelled(): Boolean
    fun cancel()
}
