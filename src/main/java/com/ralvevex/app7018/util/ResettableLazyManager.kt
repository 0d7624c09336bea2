/*
 * Collects Resettable objects so that one reset call resets each of them and then drops them all.
 */
package com.ralvevex.app7018.util

import java.util.LinkedList

class ResettableLazyManager {
    val managedDelegates = LinkedList<Resettable>()

    fun register(managed: Resettable) {
        synchronized(managedDelegates) {
            managedDelegates.add(managed)
        }
    }

    fun reset() {
        synchronized(managedDelegates) {
            managedDelegates.forEach {it.reset()}
            // After a reset, an object must register again to be reset the next time.
            managedDelegates.clear()
        }
    }
}
