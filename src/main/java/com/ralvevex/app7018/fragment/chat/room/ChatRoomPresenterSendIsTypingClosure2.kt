/*
 * Ignores the code and message it receives; invoking it does nothing.
 */
package com.ralvevex.app7018.fragment.chat.room

internal object ChatRoomPresenterSendIsTypingClosure2 : (Int?, String?) -> Unit {
    override operator fun invoke(code: Int?, message: String?) {
        // empty action
    }
}
