/*
 * Exposes two feedback endpoints as callback methods: one fetches the questions for a target as a
 * list of FeedbackModel, and the other posts answers and reports only success or failure. Both
 * pass the caller's coroutine context and the shared TokenErrorHandler to the async helpers.
 */
package com.ralvevex.app7018.component.network.repository

import com.ralvevex.app7018.component.network.TokenErrorHandler
import com.ralvevex.app7018.component.network.api.FeedbackApi
import com.ralvevex.app7018.model.feedback.AnswerModel
import com.ralvevex.app7018.model.feedback.feedbackmodel.FeedbackModel
import com.ralvevex.app7018.model.feedback.feedbackmodel.FeedbackTarget
import com.ralvevex.app7018.util.extension.runAsync
import com.ralvevex.app7018.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext

class FeedbackRepository(private val feedbackApi: FeedbackApi,
                         private val tokenErrorHandler: TokenErrorHandler) {

    fun getQuestions(questionsType: FeedbackTarget,
                     coroutineContext: CoroutineContext,
                     onSuccess: (data: List<FeedbackModel>) -> Unit,
                     onFailed: (code: Int?, errorMessage: String?) -> Unit) {

        // The API receives questionsType.value rather than the enum, so the value sent is whatever
        // FeedbackTarget maps each constant to.
        val getMainMenuQuestionsResponse = feedbackApi.getQuestions(questionsType.value)
        getMainMenuQuestionsResponse.runAsync(
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    fun sendAnswers(body: AnswerModel,
                    coroutineContext: CoroutineContext,
                    onSuccess: () -> Unit,
                    onFailed: (code: Int?, errorMessage: String?) -> Unit) {

        // No response body is expected, so onSuccess takes no arguments.
        val sendAnswer = feedbackApi.sendAnswer(body)
        sendAnswer.runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }
}
