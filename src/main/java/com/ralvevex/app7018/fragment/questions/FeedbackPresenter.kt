/*
 * Sends an AnswerModel through the FeedbackRepository taken from the MenuController, and reports
 * the result back to the view.
 */
package com.ralvevex.app7018.fragment.questions

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.component.network.repository.FeedbackRepository
import com.ralvevex.app7018.model.feedback.AnswerModel

class FeedbackPresenter(view: FeedbackDialogFragment, menuController: MenuController) : FeedbackContract.Presenter() {

    private val view: FeedbackContract.View
    private val feedbackRepository: FeedbackRepository

    init {
        this.view = view
        this.feedbackRepository = menuController.feedbackRepository
    }

    override fun sendFeedback(answerModel: AnswerModel) {
        // The repository receives this presenter's coroutineContext; success calls
        // onSendFeedbackSuccess, and failure passes its code and message unchanged to
        // showErrorMessage.
        feedbackRepository.sendAnswers(answerModel, coroutineContext,
                { view.onSendFeedbackSuccess() },
                { code, error -> view.showErrorMessage(code, error) })
    }
}
