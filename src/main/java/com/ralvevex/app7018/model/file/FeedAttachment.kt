/*
 * Holds a feed attachment that comes either from a locally picked AttachmentModel or from a
 * ServerAttachment, and can be passed as a Parcelable.
 */
package com.ralvevex.app7018.model.file

import android.os.Parcelable
import com.ralvevex.app7018.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app7018.model.serverattachment.ServerAttachment
import kotlinx.android.parcel.Parcelize

@Parcelize
class FeedAttachment(
    var localAttachment: AttachmentModel? = null,
    var serverAttachment: ServerAttachment? = null
) : Parcelable {
    companion object {
        /**
         * Each factory starts from an empty holder and fills one field, so the other stays null
         * and callers can tell the source by which field is set.
         */
        fun newLocalAttachmentInstance(localAttachment: AttachmentModel): FeedAttachment {
            val attachment = FeedAttachment()
            attachment.localAttachment = localAttachment
            return attachment
        }
        fun newServerAttachmentInstance(serverAttachment: ServerAttachment): FeedAttachment {
            val model = FeedAttachment()
            model.serverAttachment = serverAttachment
            return model
        }
    }
}
