/*
 * Holds a feedback question with only an id and optional text, as a BaseQuestion subtype.
 */
package com.ralvevex.app7018.model.feedback

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SimpleQuestion(

        @SerializedName("simpleQuestionId") val simpleQuestionId: Int,
        @SerializedName("text") val text: String?
) : BaseQuestion()
