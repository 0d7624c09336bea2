/*
 * Holds one radio-button feedback question, with its options and optional text, as a BaseQuestion
 * subtype.
 */
package com.ralvevex.app7018.model.feedback

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize builds the Parcelable code from the constructor properties, so RadioButtonModel must
 * be parcelable too.
 */
@Parcelize
data class RadioQuestion(
        @SerializedName("radioQuestionId") val radioQuestionId: Int,
        @SerializedName("radioButtons") val radioButtons: List<RadioButtonModel>,
        @SerializedName("text") val text: String?
) : BaseQuestion()
