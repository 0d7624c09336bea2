/*
 * Adapts a ResourceUriListener callback to ChatBottomPicker's listener by tagging each received
 * Uri with the attachment type fixed at construction, so one picker listener can serve several
 * attachment kinds.
 */
package com.ralvevex.app7018.view

import android.net.Uri
import com.ralvevex.app7018.model.file.ServerAttachmentType
import com.ralvevex.app7018.util.picker.ResourceUriListener

internal class ChatBottomPickerCompanionCreateUriListenerClosure(
    private val listener: ChatBottomPicker.OnPickerItemsClickListener,
    private val attachmentType: ServerAttachmentType
) : ResourceUriListener {

    override fun onUriReceived(uri: Uri) {
        listener.onUriReceived(uri, attachmentType)
    }
}
