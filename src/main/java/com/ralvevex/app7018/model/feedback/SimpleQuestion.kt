/*
 * A question that Gson reads as only an id and nullable text, typed as BaseQuestion.
 */
package com.ralvevex.app7018.model.feedback

import com.google.gson.annotations.SerializedName

data class SimpleQuestion(

        @SerializedName("simpleQuestionId") val simpleQuestionId: Int,
        @SerializedName("text") val text: String?
) : BaseQuestion()
