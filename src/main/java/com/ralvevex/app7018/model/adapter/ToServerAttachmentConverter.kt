/*
 * Maps GeekFile objects back to ServerAttachment values, one per input and in the same order. For
 * every handled type, imageName fills both the thumbnail and url. Depending on type, fileName
 * holds the image name, the video name or the external link.
 */
package com.ralvevex.app7018.model.adapter

import com.ralvevex.app7018.model.file.ServerAttachmentType
import com.ralvevex.app7018.model.file.geekFile.GeekFile
import com.ralvevex.app7018.model.serverattachment.ServerAttachment

class ToServerAttachmentConverter : ConvertAdapter<List<ServerAttachment>, List<GeekFile>> {

    override fun convert(geekFiles: List<GeekFile>): List<ServerAttachment> {
        val result = arrayListOf<ServerAttachment>()

        geekFiles.forEach {
            var fileName: String? = null
            var thumbnail: String? = null
            var url: String = ""

            // Starts as IMAGE. A GeekFile with a type outside the four handled cases is therefore
            // sent as an IMAGE with empty thumbnail and url and a null fileName.
            var type = ServerAttachmentType.IMAGE

            when (it.type) {
                ServerAttachmentType.IMAGE -> {
                    fileName = it.imageName
                    thumbnail = it.imageName
                    // url is non-null, so a missing imageName becomes an empty string. thumbnail
                    // gets the same fallback when the attachment is built.
                    url = it.imageName ?: ""
                    type = ServerAttachmentType.IMAGE
                }

                ServerAttachmentType.VIDEO -> {
                    thumbnail = it.imageName
                    fileName = it.videoName
                    url = it.imageName ?: ""
                    type = ServerAttachmentType.VIDEO
                }

                ServerAttachmentType.YOUTUBE -> {
                    thumbnail = it.imageName
                    // For links, the external address goes into fileName, not url.
                    // ToGeekFileConverter reads links from url for these types.
                    fileName = it.url
                    url = it.imageName ?: ""
                    type = ServerAttachmentType.YOUTUBE
                }

                ServerAttachmentType.YOUKU -> {
                    thumbnail = it.imageName
                    fileName = it.url
                    url = it.imageName ?: ""
                    type = ServerAttachmentType.YOUKU
                }
                else -> {}
            }
            val resultFile = ServerAttachment(thumbnail = thumbnail ?: "", url = url, fileName = fileName,  type = type)
            result.add(resultFile)
        }

        return result
    }
}
