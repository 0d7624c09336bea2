/*
 * Receives a picked resource URI, logs it at verbose level and hands it to the fragment as a new
 * local attachment. Every attachment it creates carries the attachment type fixed at construction,
 * so each picker needs its own listener.
 */
package com.ralvevex.app7018.fragment.feed.newpost

import android.net.Uri
import com.ralvevex.app7018.model.file.ServerAttachmentType
import com.ralvevex.app7018.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app7018.util.picker.ResourceUriListener
import timber.log.Timber

internal class BaseNewPostFragmentCompanionCreateUriListenerClosure(private val attachmentType: ServerAttachmentType,
                                                                     private val fragment: BaseNewPostFragment) : ResourceUriListener {
    override fun onUriReceived(uri: Uri) {
        Timber.v(BaseNewPostFragment.TAG, "attachmentType $attachmentType received $uri")
        fragment.addLocalAttachment(AttachmentModel(uri, attachmentType))
    }
}
