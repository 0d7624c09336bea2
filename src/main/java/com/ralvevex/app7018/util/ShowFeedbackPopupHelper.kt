/*
 * Shows the feedback dialog for the given questions. It skips the dialog when the questions are
 * null or when a fragment tagged FeedbackDialogFragment.TAG is already found, so a repeat call
 * while one is showing adds no second dialog.
 */
package com.ralvevex.app7018.util

import androidx.fragment.app.FragmentManager
import com.ralvevex.app7018.fragment.questions.FeedbackDialogFragment
import com.ralvevex.app7018.model.feedback.feedbackmodel.FeedbackModel

fun FragmentManager.showFeedbackPopup(feedbackQuestions: FeedbackModel?) {
    val currentDialogFragment = findFragmentByTag(FeedbackDialogFragment.TAG)
    if (currentDialogFragment == null && feedbackQuestions != null) {
        FeedbackDialogFragment.newInstance(feedbackQuestions).show(this, FeedbackDialogFragment.TAG)
    }
}
