/*
 * Runs a task on the main thread after a fixed delay, keeping only the latest one: each runPending
 * call cancels any pending task, then schedules the new one on a single-thread scheduler, which
 * posts it to the main-looper handler when the delay ends. Both methods are synchronized.
 */
package com.ralvevex.app7018.util

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import timber.log.Timber

class PendingUIExecutor(private val delay: Long) {

    companion object {
        internal val UI_HANDLER = Handler(Looper.getMainLooper())
    }

    private val executor = Executors.newSingleThreadScheduledExecutor()
    private var future: ScheduledFuture<*>? = null

    @Synchronized
    fun runPending(runnable: () -> Unit) {
        cancel()

        Timber.d("Scheduling new task.")
        // After the delay, hand the task over to the main thread
        future = executor.schedule({
            UI_HANDLER.post {
                runnable()
            }
        }, delay, TimeUnit.MILLISECONDS)
    }

    @Synchronized
    fun cancel() {
        future?.run {
            // Once the scheduled block has posted to the main thread, the future is done, so a
            // task that was already posted still runs.
            if (!isDone) {
                Timber.d("Current task is running. Canceling.")
                cancel(true)
            }
        }
    }
}
