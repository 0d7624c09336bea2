/*
 * Lists the server's attachment kinds with their integer codes, which Gson reads as JSON names and
 * toEnumValue reads as raw Ints.
 */
package com.ralvevex.app7018.model.file

import com.google.gson.annotations.SerializedName
import java.io.Serializable

enum class ServerAttachmentType(val value: Int) : Serializable {
    @SerializedName("0")
    IMAGE(0),

    @SerializedName("1")
    VIDEO(1),

    @SerializedName("2")
    AUDIO(2),

    @SerializedName("4")
    FILE(4),

    @SerializedName("6")
    YOUTUBE(6),

    @SerializedName("7")
    YOUKU(7);

    companion object {
        /**
         * Unlisted codes, such as 3 or 5, throw IllegalArgumentException rather than falling back
         * to a default.
         */
        fun toEnumValue(value: Int): ServerAttachmentType {
            return when (value) {
                0 -> IMAGE
                1 -> VIDEO
                2 -> AUDIO
                4 -> FILE
                6 -> YOUTUBE
                7 -> YOUKU
                else -> throw IllegalArgumentException("Wrong server attachment type")
            }
        }
    }
}
