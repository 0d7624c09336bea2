/*
 * isVideo() is true for VIDEO, YOUTUBE or YOUKU, while IMAGE, the default, and every other type
 * give false.
 */
package com.ralvevex.app7018.model.serverattachment

import com.ralvevex.app7018.model.file.ServerAttachmentType

fun ServerAttachment.isVideo() =
        type == ServerAttachmentType.VIDEO ||
                type == ServerAttachmentType.YOUTUBE ||
                type == ServerAttachmentType.YOUKU
