package com.ralvevex.app7018.fragment.questions

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.eventbus.shop.DismissDialogEvent
import com.ralvevex.app7018.model.feedback.AnswerModel
import com.ralvevex.app7018.model.feedback.EmojiQuestion
import com.ralvevex.app7018.model.feedback.QuestionAnswerBody
import com.ralvevex.app7018.model.feedback.RadioQuestion
import com.ralvevex.app7018.model.feedback.SimpleQuestion
import com.ralvevex.app7018.model.feedback.feedbackmodel.FeedbackModel
import com.ralvevex.app7018.util.toast.showErrorToast
import com.ralvevex.app7018.view.questions.BaseQuestionView
import com.ralvevex.app7018.view.questions.EmojiQuestionView
import com.ralvevex.app7018.view.questions.RadioButtonsQuestionView
import com.ralvevex.app7018.view.questions.SimpleQuestionView
import com.ralvevex.app7018.view.questions.StepView
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class FeedbackDialogFragment : DialogFragment(), FeedbackContract.View {

    private lateinit var menuController: MenuController
    private lateinit var presenter: FeedbackContract.Presenter
    private val questions = ArrayList<Pair<Int, View>>()
    private val steps = ArrayList<StepView>()
    private val answers = ArrayList<QuestionAnswerBody>()
    private var currentQuestion = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_feedback_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        menuController = activity as MenuController
        presenter = FeedbackPresenter(this, menuController)
        val feedback = requireArguments().getParcelable<FeedbackModel>(FEEDBACK_EXTRA)!!
        view.findViewById<TextView>(R.id.feedback_title_tv).text = feedback.name
        initQuestions(feedback)
        val stepsContainer = view.findViewById<LinearLayout>(R.id.feedback_steps_container)
        questions.forEachIndexed { index, _ ->
            val stepView = StepView(requireContext(), menuController.brandColor)
            stepView.setStepNumber(index + 1)
            stepView.setDividerVisibility(index < questions.size - 1)
            stepsContainer.addView(stepView)
            steps.add(stepView)
        }
        view.findViewById<Button>(R.id.feedback_next_btn).setOnClickListener { onNextClicked() }
        if (questions.isEmpty()) dismiss() else showQuestion(0)
    }

    private fun initQuestions(feedback: FeedbackModel) {
        val context = requireContext()
        feedback.simpleQuestions.forEach { question: SimpleQuestion ->
            questions.add(question.simpleQuestionId to SimpleQuestionView(context).apply { setQuestion(question.text) })
        }
        feedback.radioQuestions.forEach { question: RadioQuestion ->
            questions.add(question.radioQuestionId to RadioButtonsQuestionView(context).apply {
                setQuestion(question.text)
                setAnswers(question.radioButtons)
            })
        }
        feedback.emojiQuestions.forEach { question: EmojiQuestion ->
            questions.add(question.emojiQuestionId to EmojiQuestionView(context).apply {
                setQuestion(question.text)
                setAnswers(question.variants, menuController.imageDownloader)
            })
        }
    }

    private fun showQuestion(position: Int) {
        currentQuestion = position
        val container = requireView().findViewById<FrameLayout>(R.id.feedback_question_container)
        container.removeAllViews()
        container.addView(questions[position].second)
        steps[position].setStepSelected()
    }

    private fun onNextClicked() {
        val (questionId, questionView) = questions[currentQuestion]
        (questionView as BaseQuestionView).answer?.let {
            answers.add(QuestionAnswerBody(it, questionId, menuController.loggedUserId ?: 0))
        }
        if (currentQuestion < questions.size - 1) {
            showQuestion(currentQuestion + 1)
        } else if (answers.isEmpty()) {
            dismiss()
        } else {
            presenter.sendFeedback(AnswerModel(answers))
        }
    }

    override fun onSendFeedbackSuccess() {
        Timber.d("Feedback was sent")
        dismissAllowingStateLoss()
    }

    override fun showErrorMessage(errorId: Int?, errorMsg: String?) {
        context?.let { showErrorToast(it, errorId, errorMsg) }
        dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        requireArguments().getParcelable<FeedbackModel>(FEEDBACK_EXTRA)?.let {
            EventBus.getDefault().post(DismissDialogEvent(it.typeOfShow))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onDestroy()
    }

    companion object {
        val TAG: String = FeedbackDialogFragment::class.java.simpleName
        private const val FEEDBACK_EXTRA = "FEEDBACK_EXTRA"

        fun newInstance(feedbackModel: FeedbackModel): FeedbackDialogFragment {
            return FeedbackDialogFragment().apply {
                arguments = Bundle().apply { putParcelable(FEEDBACK_EXTRA, feedbackModel) }
            }
        }
    }
}
