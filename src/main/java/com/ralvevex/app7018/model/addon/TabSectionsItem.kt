/*
 * Holds one tab section that Gson reads from JSON and that Android can pass around as a
 * Parcelable. Its only logic picks a preview image path from the attachment list.
 */
package com.ralvevex.app7018.model.addon

import android.os.Parcelable
import com.ralvevex.app7018.model.file.ServerAttachmentType
import com.ralvevex.app7018.model.serverattachment.ServerAttachment
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TabSectionsItem(

        @SerializedName("id")
        val id: Int,
        @SerializedName("buttons")
        val buttons: List<ButtonsItem>,
        @SerializedName("attachments")
        val attachments: List<ServerAttachment>,
        @SerializedName("description")
        val description: String,
        @SerializedName("displayButtonsAsLink")
        val displayButtonsAsLink: Boolean,
        @SerializedName("title")
        val title: String) : Parcelable {

    // Preview of the first attachment: an image is shown itself, anything else by its thumbnail
    fun getImagePreview(): String? {
        // Only the first attachment counts, and an empty list gives null.
        val attachment = attachments.firstOrNull()
        return if (attachment != null) {
            // The type is compared with one enum constant, so every other type, including a
            // missing one, returns the thumbnail.
            if (attachment.type == ServerAttachmentType.IMAGE) attachment.fileName else attachment.thumbnail
        } else {
            null
        }
    }
}
