/*
 * Decides what an event's header media shows and what tapping it does, based only on the type of
 * the event's first attachment. The chosen name goes into the shared eventFileName reference and a
 * tap handler is stored in the fragment's imageClickListener. Video-like types also reveal the
 * play icon.
 */
package com.ralvevex.app7018.fragment.events.details

import com.ralvevex.app7018.activity.FullscreenWebViewActivity
import com.ralvevex.app7018.model.event.Event
import com.ralvevex.app7018.model.file.ServerAttachmentType
import com.ralvevex.app7018.util.extension.android.setVisible
import java.util.concurrent.atomic.AtomicReference

internal class BaseEventDetailsFragmentFillDataClosure(
        val fragment: BaseEventDetailsFragment,
        val eventFileName: AtomicReference<String?>) : (Event) -> Unit {

    override fun invoke(event: Event) {
        // With no attachments firstOrNull yields null, which falls into the empty else branch, so
        // eventFileName and the listener stay untouched.
        val type = event.attachments.firstOrNull()?.type
        when (type) {
            ServerAttachmentType.IMAGE -> {
                eventFileName.set(event.attachments.first().fileName)
                fragment.imageClickListener = BaseEventDetailsFragmentFillDataClosure1x1(this)
            }
            ServerAttachmentType.VIDEO -> {
                // Images store the file name itself, while this branch and the streaming one below
                // store the thumbnail instead.
                eventFileName.set(event.attachments.first().thumbnail)
                fragment.playIv.setVisible(true)

                fragment.imageClickListener = BaseEventDetailsFragmentFillDataClosure1x2(this, event)
            }
            ServerAttachmentType.YOUTUBE,
            ServerAttachmentType.YOUKU -> {
                eventFileName.set(event.attachments.first().thumbnail)
                fragment.playIv.setVisible(true)

                fragment.imageClickListener = {
                    FullscreenWebViewActivity.startMe(fragment.context!!, event.attachments.first())
                }
            }
            else -> {
            }
        }
    }
}
