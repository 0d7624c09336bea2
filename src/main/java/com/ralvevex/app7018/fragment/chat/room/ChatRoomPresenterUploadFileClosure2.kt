/*
 * Callback that forwards an upload error code and message unchanged to the view's onUploadError.
 */
package com.ralvevex.app7018.fragment.chat.room

internal class ChatRoomPresenterUploadFileClosure2(private val view: ChatRoomContract.View) : (Int?, String?) -> Unit {
    override fun invoke(uploadError: Int?, errorMessage: String?) {
        view.onUploadError(uploadError, errorMessage)
    }
}
