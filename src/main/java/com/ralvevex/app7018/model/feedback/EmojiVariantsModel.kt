/*
 * One emoji option with a numeric value and image URL, plus a mutable isAnimated flag that has no
 * SerializedName.
 */
package com.ralvevex.app7018.model.feedback

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class EmojiVariantsModel(
    @SerializedName("variant")
    val variant: Int = 0,

    @SerializedName("emojiUrl")
    val url: String?,

    var isAnimated: Boolean
) : Parcelable
