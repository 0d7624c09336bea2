/*
 * Wraps submitted feedback answers, which Gson maps under the JSON key "data".
 */
package com.ralvevex.app7018.model.feedback

import com.google.gson.annotations.SerializedName

data class AnswerModel(
    @SerializedName("data")
    val questionAnswerBodies: List<QuestionAnswerBody>
)
