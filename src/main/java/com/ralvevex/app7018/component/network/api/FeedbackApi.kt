/*
 * Declares the Retrofit endpoints for feedback: fetching the questions of one numeric type, placed
 * in the URL path, and posting an answer, whose reply comes back unparsed as a ResponseBody.
 */
package com.ralvevex.app7018.component.network.api

import com.ralvevex.app7018.model.feedback.AnswerModel
import com.ralvevex.app7018.model.feedback.feedbackmodel.FeedbackModel
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface FeedbackApi {

    @GET("Feedback/App/{type}")
    fun getQuestions(@Path("type") questionsType: Int): Deferred<List<FeedbackModel>>

    @POST("Answer/Create")
    fun sendAnswer(@Body body: AnswerModel): Deferred<ResponseBody>
}
