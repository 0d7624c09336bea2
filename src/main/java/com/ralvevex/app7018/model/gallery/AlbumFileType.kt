/*
 * Enumerates the kinds of album file, each with an integer code; Gson reads and writes each
 * constant as that code in string form.
 */
package com.ralvevex.app7018.model.gallery

import com.google.gson.annotations.SerializedName
import java.io.Serializable

enum class AlbumFileType(val type: Int) : Serializable {

    @SerializedName("0")
    IMAGE(0),

    @SerializedName("1")
    VIDEO(1),

    @SerializedName("2")
    SOUND(2),

    @SerializedName("3")
    CERTIFICATE(3),

    @SerializedName("4")
    FILE(4),

    @SerializedName("5")
    SCRIPT(5),

    @SerializedName("6")
    URL(6)
}
