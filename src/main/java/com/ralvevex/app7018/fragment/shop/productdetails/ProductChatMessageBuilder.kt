/*
 * Builds the first chat message sent about a product. The text is the name, a space, the formatted
 * price, the platform line separator, and then the simple description, or a string resource when
 * there is none. If the product has a first file, its attachment type decides which fields fill a
 * ServerAttachment on the message. Without a file, the message carries text only.
 */
package com.ralvevex.app7018.fragment.shop.productdetails

import android.content.Context
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.chat.ChatInitialMessage
import com.ralvevex.app7018.model.file.ServerAttachmentType
import com.ralvevex.app7018.model.file.geekFile.typeOfAttachment
import com.ralvevex.app7018.model.serverattachment.ServerAttachment
import com.ralvevex.app7018.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7018.model.shop.productdetails.product.firstFile
import com.ralvevex.app7018.model.shop.productdetails.product.simpleDescription

object ProductChatMessageBuilder {

    fun build(context: Context, product: ProductModel, currentFormattedPrice: String): ChatInitialMessage {
        val productName = product.name
        // For example, name "Mug" and price "$5" give "Mug $5", then a line break, then the
        // description text.
        val initialMessage = "$productName $currentFormattedPrice${System.getProperty("line.separator")}${product.simpleDescription() ?: context.getString(R.string.NO_DESCRIPTION)}"
        val message = ChatInitialMessage(initialMessage)
        // The early return skips attachment building entirely for products that have no files.
        val productFile = product.firstFile() ?: return message
        // Only YOUTUBE, VIDEO and IMAGE are handled; any other type throws
        // IllegalArgumentException, so build fails for that product.
        when (productFile.typeOfAttachment()) {
            ServerAttachmentType.YOUTUBE -> {
                val youtubeAttachment = ServerAttachment().apply {
                    type = ServerAttachmentType.YOUTUBE
                    displayName = productFile.videoName
                    // For YouTube, the file's url goes into fileName and its videoName becomes the
                    // display name.
                    fileName = productFile.url
                    thumbnail = productFile.imageName
                    mediaSize = productFile.mediaSize
                }

                message.attachment = youtubeAttachment
            }
            ServerAttachmentType.VIDEO -> {
                val videoAttachment = ServerAttachment().apply {
                    type = ServerAttachmentType.VIDEO
                    // Video and image display names come from the product name plus an extension,
                    // such as "Mug.mp4" or "Mug.jpg".
                    displayName = "$productName.mp4"
                    thumbnail = productFile.imageName
                    fileName = productFile.videoName
                }

                message.attachment = videoAttachment
            }
            ServerAttachmentType.IMAGE -> {
                val imageAttachment = ServerAttachment().apply {
                    type = ServerAttachmentType.IMAGE
                    fileName = productFile.imageName
                    displayName = "$productName.jpg"
                }

                message.attachment = imageAttachment
            }
            else -> throw IllegalArgumentException()
        }

        return message
    }

}
