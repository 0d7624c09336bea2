/*
 * Models one emoji question whose fields Gson fills from the JSON keys named in SerializedName.
 */
package com.ralvevex.app7018.model.feedback

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates Parcelable code from the three constructor properties.
 */
@Parcelize
data class EmojiQuestion(
    @SerializedName("variants")
    val variants: List<EmojiVariantsModel>,

    @SerializedName("emojiQuestionId")
    val emojiQuestionId: Int,

    @SerializedName("text")
    val text: String?
) : BaseQuestion()
