/*
 * Pairs a view that is told of feedback success, or shown an error by resource id or text, with a
 * presenter that sends an AnswerModel.
 */
package com.ralvevex.app7018.fragment.questions

import androidx.annotation.StringRes

import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.model.feedback.AnswerModel

interface FeedbackContract {

    interface View {
        fun onSendFeedbackSuccess()
        fun showErrorMessage(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun sendFeedback(answerModel: AnswerModel)
    }
}
