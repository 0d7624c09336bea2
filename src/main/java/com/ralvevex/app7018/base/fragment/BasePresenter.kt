/*
 * Gives presenters a main-thread coroutine scope and registries for Rx subscriptions and Closeable
 * resources, which subclasses fill through addSubscription and addCloseable and which onDestroy
 * releases together.
 */
package com.ralvevex.app7018.base.fragment

import androidx.annotation.CallSuper
import java.io.Closeable
import java.io.IOException
import java.util.ArrayList
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import rx.Subscription
import rx.subscriptions.CompositeSubscription

open class BasePresenter : CoroutineScope {

    /**
     * A SupervisorJob lets one child coroutine fail without cancelling its siblings.
     */
    private val job: Job = SupervisorJob()
    private val compositeSubscription: CompositeSubscription = CompositeSubscription()
    private val closableList : ArrayList<Closeable> = arrayListOf()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    private fun stop() {
        // Only the children are cancelled, so the job stays active and the scope can still launch
        // coroutines after onDestroy.
        coroutineContext.cancelChildren()
    }

    protected fun addSubscription(subscription: Subscription) {
        compositeSubscription.add(subscription)
    }

    protected fun addCloseable(closeable: Closeable) {
        closableList.add(closeable)
    }

    @CallSuper
    open fun onDestroy() {
        stop()

        closeAllRepositories()

        if (!compositeSubscription.isUnsubscribed) {
            // clear unsubscribes and removes the held subscriptions but leaves the composite able
            // to accept new ones.
            compositeSubscription.clear()
        }
    }

    private fun closeAllRepositories() {
        try {
            closableList.forEach { it.close() }
            closableList.clear()
        } catch (e : IOException) {
            e.printStackTrace()
        }
    }
}
