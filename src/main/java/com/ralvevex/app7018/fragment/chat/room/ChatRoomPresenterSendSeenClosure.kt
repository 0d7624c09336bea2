/*
 * No-argument callback, held as a single shared object, that does nothing.
 */
package com.ralvevex.app7018.fragment.chat.room

internal object ChatRoomPresenterSendSeenClosure : () -> Unit {
    override operator fun invoke() {
        // empty action
    }
}
