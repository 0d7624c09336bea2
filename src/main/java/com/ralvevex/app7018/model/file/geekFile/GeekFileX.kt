/*
 * Classifies a GeekFile's attachment kind from its names and declared type; isVideoFile checks
 * only the declared type.
 */
package com.ralvevex.app7018.model.file.geekFile

import com.ralvevex.app7018.model.file.ServerAttachmentType

const val UNKNOWN_TYPE = -1

fun GeekFile.typeOfAttachment(): ServerAttachmentType {
    return when {
        // An image name with no video name wins even when type is YOUTUBE; with neither name set
        // and type IMAGE or VIDEO, the call throws.
        !imageName.isNullOrEmpty() && videoName.isNullOrEmpty() -> ServerAttachmentType.IMAGE
        type == ServerAttachmentType.YOUTUBE -> ServerAttachmentType.YOUTUBE
        type == ServerAttachmentType.YOUKU -> ServerAttachmentType.YOUKU
        !videoName.isNullOrEmpty() -> ServerAttachmentType.VIDEO
        else -> throw IllegalArgumentException()
    }
}

fun GeekFile.isVideoFile() = when (type) {
    ServerAttachmentType.VIDEO,
    ServerAttachmentType.YOUTUBE,
    ServerAttachmentType.YOUKU -> true
    else -> false
}
