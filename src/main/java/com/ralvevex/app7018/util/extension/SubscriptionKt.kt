/*
 * Unsubscribes an RxJava Subscription, skipping null or already-unsubscribed ones.
 */
package com.ralvevex.app7018.util.extension

import rx.Subscription

fun Subscription?.tryRxUnsubscribe() {
    this?.takeIf { !it.isUnsubscribed }?.unsubscribe()
}
