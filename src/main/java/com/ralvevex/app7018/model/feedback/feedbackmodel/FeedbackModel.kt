/*
 * Gathers one feedback form as Gson parses it: three separate question lists, a nullable name, an
 * active flag and the owning application id. Two enums are matched by their serialized string
 * names, and @Parcelize generates the Parcelable code so the whole form can be put into a Bundle
 * or Intent.
 */
package com.ralvevex.app7018.model.feedback.feedbackmodel

import android.os.Parcelable
import com.ralvevex.app7018.model.feedback.EmojiQuestion
import com.ralvevex.app7018.model.feedback.RadioQuestion
import com.ralvevex.app7018.model.feedback.SimpleQuestion
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FeedbackModel(
        @SerializedName("feedbackId") val feedbackId: Int,
        @SerializedName("simpleQuestions") val simpleQuestions: List<SimpleQuestion>,
        @SerializedName("radioQuestions") val radioQuestions: List<RadioQuestion>,
        @SerializedName("emojiQuestions") val emojiQuestions: List<EmojiQuestion>,
        @SerializedName("name") val name: String?,
        @SerializedName("type") val type: FeedbackTarget,
        @SerializedName("typeOfShow") val typeOfShow: FeedbackShowPlace,
        @SerializedName("isActive") val isActive: Boolean,
        @SerializedName("applicationId") val applicationId: Int
) : Parcelable
