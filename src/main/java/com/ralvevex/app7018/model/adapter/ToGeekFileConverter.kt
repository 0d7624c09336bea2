/*
 * Turns server attachments into GeekFile objects, one per attachment and in input order. The
 * attachment type decides which fields carry the media: an image's file name becomes the
 * thumbnail, and a video keeps its thumbnail plus the video file. YOUTUBE and YOUKU entries become
 * link files.
 */
package com.ralvevex.app7018.model.adapter

import com.ralvevex.app7018.model.file.ServerAttachmentType
import com.ralvevex.app7018.model.file.geekFile.GeekFile
import com.ralvevex.app7018.model.serverattachment.ServerAttachment

class ToGeekFileConverter : ConvertAdapter<ArrayList<GeekFile>, List<ServerAttachment>> {

    override fun convert(attachments: List<ServerAttachment>): ArrayList<GeekFile> {
        val geekFiles = arrayListOf<GeekFile>()

        attachments.forEach {
            var thumbnailUrl: String? = null
            var videoUrl: String? = null
            var url: String? = null

            // Any other type leaves all three locals null. It then takes the null-url branch below
            // and yields a GeekFile with only mediaSize and type.
            when (it.type) {
                ServerAttachmentType.IMAGE -> {
                    thumbnailUrl = it.fileName
                }

                ServerAttachmentType.VIDEO -> {
                    thumbnailUrl = it.thumbnail
                    videoUrl = it.fileName
                }
                ServerAttachmentType.YOUTUBE -> {
                    url = it.url
                }
                ServerAttachmentType.YOUKU -> {
                    url = it.url
                }
                else -> {}
            }
            // A non-null url marks a link, so the server thumbnail is passed directly instead of
            // the locals. A YOUTUBE or YOUKU attachment whose url is null takes the first branch,
            // with no thumbnail and no video.
            val geekFile = when (url) {
                null -> GeekFile(thumbnailUrl, videoUrl, it.mediaSize, type = it.type)
                else -> GeekFile(it.thumbnail, mediaSize = it.mediaSize, url = url, type = it.type)
            }
            geekFiles.add(geekFile)
        }

        return geekFiles
    }
}
