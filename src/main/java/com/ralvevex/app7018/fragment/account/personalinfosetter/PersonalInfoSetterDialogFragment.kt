package com.ralvevex.app7018.fragment.account.personalinfosetter

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputLayout
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.util.extension.android.castActivity
import com.ralvevex.app7018.util.toast.showErrorToast
import com.ralvevex.app7018.view.AnimatedDialogFragment
import timber.log.Timber

class PersonalInfoSetterDialogFragment : AnimatedDialogFragment(), PersonalInfoSetterContract.View {

    override lateinit var presenter: PersonalInfoSetterContract.Presenter
    private lateinit var root: View

    override fun onAttach(context: Context) {
        super.onAttach(context)
        presenter = PersonalInfoSetterPresenter(this, context.castActivity(MenuController::class.java))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        root = requireActivity().layoutInflater.inflate(R.layout.dialog_personal_info_setter, null)
        root.findViewById<View>(R.id.user_name_layout).visibility = visibility(isUserNameVisible())
        root.findViewById<View>(R.id.user_second_name_layout).visibility = visibility(isUserNameVisible())
        root.findViewById<View>(R.id.user_phone_layout).visibility = visibility(isPhoneVisible())
        root.findViewById<View>(R.id.user_email_layout).visibility = visibility(isEmailVisible())
        root.findViewById<View>(R.id.update_user_data_button).setOnClickListener {
            Timber.d("onUpdateClicked")
            presenter.attemptSetInfo(text(R.id.user_name_et), text(R.id.user_second_name_et),
                    text(R.id.user_phone_et), text(R.id.user_email_et))
        }
        return AlertDialog.Builder(requireActivity()).setView(root).create()
    }

    private fun visibility(visible: Boolean) = if (visible) View.VISIBLE else View.GONE

    private fun text(id: Int) = root.findViewById<EditText>(id).text.toString().trim()

    private fun showError(layoutId: Int, messageId: Int) {
        root.findViewById<TextInputLayout>(layoutId).error = getString(messageId)
    }

    private fun argument(key: String) = arguments?.getBoolean(key, true) ?: true

    override fun isContactInfoEnabled() = isUserNameVisible() || isPhoneVisible() || isEmailVisible()

    override fun isUserNameVisible() = argument(USER_NAME_VISIBLE)

    override fun isPhoneVisible() = argument(PHONE_VISIBLE)

    override fun isEmailVisible() = argument(EMAIL_VISIBLE)

    override fun showFirstNameInvalid() = showError(R.id.user_name_layout, R.string.WRONG_FIRST_NAME_VALIDATION)

    override fun showLastNameInvalid() = showError(R.id.user_second_name_layout, R.string.WRONG_LAST_NAME_VALIDATION)

    override fun showPhoneInvalid() = showError(R.id.user_phone_layout, R.string.WRONG_PHONE_NUMBER_VALIDATION)

    override fun showEmailInvalid() = showError(R.id.user_email_layout, R.string.WRONG_EMAIL_VALIDATION)

    override fun closeDialog() = dismiss()

    override fun onChangeContactInfoSuccess() = dismiss()

    override fun showErrorMessage(errorId: Int?, errorMsg: String?) = showErrorToast(requireContext(), errorId, errorMsg)

    companion object {
        val TAG: String = PersonalInfoSetterDialogFragment::class.java.simpleName
        private const val USER_NAME_VISIBLE = "USER_NAME_VISIBLE"
        private const val PHONE_VISIBLE = "PHONE_VISIBLE"
        private const val EMAIL_VISIBLE = "EMAIL_VISIBLE"

        fun newInstance(isUserNameVisible: Boolean, isPhoneVisible: Boolean, isEmailVisible: Boolean) =
                PersonalInfoSetterDialogFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean(USER_NAME_VISIBLE, isUserNameVisible)
                        putBoolean(PHONE_VISIBLE, isPhoneVisible)
                        putBoolean(EMAIL_VISIBLE, isEmailVisible)
                    }
                }
    }
}
