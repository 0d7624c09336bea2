/*
 * Reads integer metadata from a video file with MediaMetadataRetriever; getDuration asks for the
 * duration key, in milliseconds, and falls back to 0 when none is reported.
 */
package com.ralvevex.app7018.video.processing

import android.media.MediaMetadataRetriever
import java.io.IOException

object VideoMetadataHelper {

    @Throws(IOException::class)
    fun getDuration(videoPath: String) = extractIntParameter(videoPath, MediaMetadataRetriever.METADATA_KEY_DURATION, 0)

    @Throws(IOException::class)
    private fun extractIntParameter(videoPath: String, key: Int, defaultValue: Int): Int {
        val mediaMetadataRetriever = MediaMetadataRetriever()
        mediaMetadataRetriever.setDataSource(videoPath)

        val value = mediaMetadataRetriever.extractMetadata(key)
        // A missing value yields the default; toInt throws NumberFormatException if the stored
        // string is not a number.
        val result = value?.toInt() ?: defaultValue
        mediaMetadataRetriever.release()

        return result
    }
}
