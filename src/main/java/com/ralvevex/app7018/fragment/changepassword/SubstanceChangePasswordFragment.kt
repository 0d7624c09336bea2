/*
 * Shows a form where the user enters the current password and a new one twice, validates it
 * locally, then asks a presenter to change it. The host activity, cast to MenuController on
 * attach, supplies toolbar setup, brand colours, the account repository and navigation. The
 * presenter and validator are built in onViewCreated, so the click listener attached there works
 * only after that step. On success the fragment shows a toast and goes back; on failure it shows
 * an error toast.
 */
package com.ralvevex.app7018.fragment.changepassword

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText

import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.base.fragment.BaseFragment
import com.ralvevex.app7018.util.initSubstanceToolbar
import com.ralvevex.app7018.util.extension.android.showSuccessToast
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.listener.OnBackPressListener
import com.ralvevex.app7018.util.stylefactory.substanceButtonBg
import com.ralvevex.app7018.util.toast.showErrorToast
import com.ralvevex.app7018.util.validation.BaseValidator
import com.ralvevex.app7018.util.validation.ConfirmPasswordValidator
import com.ralvevex.app7018.util.validation.PasswordValidator
import com.ralvevex.app7018.util.validation.ValidationHelper
import com.ralvevex.app7018.view.substance.SubstanceToolbarLayout

import timber.log.Timber

class SubstanceChangePasswordFragment : BaseFragment(), ChangePasswordContract.View, OnBackPressListener {

    companion object {
        val TAG: String = SubstanceChangePasswordFragment::class.java.simpleName

        fun newInstance(): SubstanceChangePasswordFragment {
            val fragment = SubstanceChangePasswordFragment()
            return fragment
        }
    }

    /**
     * These fields are delegated to view with a layout id, so they are meant for use once the
     * layout from onCreateView exists.
     */
    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val toolbar: Toolbar by view(R.id.toolbar)
    private val currentPasswordEt: EditText by view(R.id.current_password)
    private val newPasswordEt: EditText by view(R.id.new_password)
    private val newPasswordConfirmEt: EditText by view(R.id.confirm_new_password)
    private val updateBtn: Button by view(R.id.update_account)

    private lateinit var menuController: MenuController
    override lateinit var presenter: ChangePasswordContract.Presenter
    private lateinit var changePasswordValidator: BaseValidator

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement MenuController or this cast throws; every later step reads from
        // this reference.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.fragment_change_password_substance, container, false)!!

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        // A fresh presenter is made each time the view is created, and before the listeners that
        // call it are attached.
        presenter = ChangePasswordPresenter(this, menuController)
        updateBtn.setBackground(substanceButtonBg(resources, menuController.brandGradient))
        // Each of the three fields gets its own password rule, and the last validator also
        // compares the new password with its confirmation.
        changePasswordValidator = ValidationHelper().add(PasswordValidator(currentPasswordEt))
                .add(PasswordValidator(newPasswordEt))
                .add(PasswordValidator(newPasswordConfirmEt))
                .add(ConfirmPasswordValidator(null, newPasswordEt, newPasswordConfirmEt))
        initPasswordsFields()
        initListeners()
    }

    override fun onResume() {
        super.onResume()
        // The title is set on each resume rather than once at creation.
        substanceToolbar.setTitle(getString(R.string.CHANGE_PASSWORD))
    }

    private fun initPasswordsFields() {
        // If the fragment has no context, the font step is skipped and the fields keep their
        // default typeface.
        with(context) {
            if (this == null) {
                return
            }
            val typeface = ResourcesCompat.getFont(this, R.font.avenir_roman)

            currentPasswordEt.typeface = typeface
            newPasswordEt.typeface = typeface
            newPasswordConfirmEt.typeface = typeface
        }
    }

    private fun initListeners() {
        updateBtn.setOnClickListener {
            Timber.d("onUpdateButtonClicked")
            // The request is sent only when every validator added above passes; otherwise nothing
            // is sent.
            if (changePasswordValidator.isValid()) {
                requestChangePassword()
            }
        }
    }

    private fun requestChangePassword() {
        Timber.d("requestChangePassword")
        // Only the current and new passwords go to the presenter, because the confirmation field
        // was already checked against the new one.
        val currentPassword = currentPasswordEt.text.toString()
        val newPassword = newPasswordEt.text.toString()
        presenter.requestChangePassword(currentPassword, newPassword)
    }

    override fun onPasswordChanged() {
        Timber.d("onPasswordChanged")
        showSuccessToast(R.string.YOUR_PASSWORD_WAS_CHANGED)
        // After a successful change the fragment leaves itself through the host's navigation
        // controller.
        menuController.navigationController.goBack()
    }

    override fun onRequestError(errorId: Int?, errorMsg: String?) {
        Timber.e("onRequestError")
        // This requires the fragment to still have a context when the error callback arrives.
        showErrorToast(context!!, errorId, errorMsg)
    }

    /**
     * The navigation drawer stays disabled while this screen is shown.
     */
    override fun isDrawerEnabled(): Boolean {
        return false
    }
}
