/*
 * One entry of AnswerModel: the value a client gave to a question, by id.
 */
package com.ralvevex.app7018.model.feedback

import com.google.gson.annotations.SerializedName

data class QuestionAnswerBody(
    @SerializedName("value")
    val value: String,
    @SerializedName("questionId")
    val questionId: Int,
    @SerializedName("clientId")
    val clientId: Int
)
