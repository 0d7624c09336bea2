/*
 * Builds server URLs for media names by putting a base from Configuration, chosen by media type,
 * in front of the name; a null name gives null.
 */
package com.ralvevex.app7018.util

import com.ralvevex.app7018.Configuration

fun imageUrl(imageName: String?): String? {
    // The name is added to the base as it is, without encoding or any check for separators.
    return imageName?.let { Configuration.SERVER_IMAGE_CATEGORY + imageName }
}

fun videoUrl(videoName: String?): String? {
    return videoName?.let { Configuration.SERVER_VIDEO_CATEGORY + videoName }
}

fun audioUrl(audioName: String?): String? {
    return audioName?.let { Configuration.SERVER_SOUND_CATEGORY + audioName }
}

fun fileUrl(fileName: String?): String? {
    return fileName?.let { Configuration.SERVER_FILES_CATEGORY + fileName }
}
