/*
 * Base sign-up screen that subclasses complete with a layout, an optional sign-up button and
 * suffix styling. onAttach stores the host activity as the MenuController, and onCreate takes the
 * LoginNavigationController from the parent fragment; onViewCreated relies on both to build the
 * presenter, validators, button style and terms text. A main-button click checks every field,
 * hides the keyboard, starts button progress and passes email, password and device id to the
 * presenter. The presenter replies through onRegisterSuccess or onRegisterError, whose follow-up
 * work is queued on a PendingUIExecutor created with 1100.
 */
package com.ralvevex.app7018.fragment.account.signup

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.fragment.account.BaseLoginFragment
import com.ralvevex.app7018.fragment.account.LoginNavigationController
import com.ralvevex.app7018.fragment.account.OnLoginCompletedListener
import com.ralvevex.app7018.util.PendingUIExecutor
import com.ralvevex.app7018.util.setPrivacySpannable
import com.ralvevex.app7018.util.showInputsLayoutAsMandatory
import com.ralvevex.app7018.util.getDeviceId
import com.ralvevex.app7018.util.extension.android.castActivity
import com.ralvevex.app7018.util.extension.android.castFragment
import com.ralvevex.app7018.util.extension.android.hideKeyboard
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.toast.showErrorToast
import com.ralvevex.app7018.util.validation.BaseValidator
import com.ralvevex.app7018.util.validation.ConfirmPasswordValidator
import com.ralvevex.app7018.util.validation.EmailValidator
import com.ralvevex.app7018.util.validation.PasswordValidator
import com.ralvevex.app7018.util.validation.ValidationHelper
import com.ralvevex.app7018.view.cpb.CircularProgressButton
import com.google.android.material.textfield.TextInputLayout
import timber.log.Timber

abstract class BaseSignUpFragment : BaseLoginFragment(), SignUpContract.View {

    companion object {
        @JvmStatic
        val TAG: String = BaseSignUpFragment::class.java.simpleName
    }

    private lateinit var activity: AppCompatActivity
    override lateinit var presenter: SignUpContract.Presenter
    private lateinit var validationHelper: BaseValidator
    private lateinit var loginNavigationController: LoginNavigationController
    private lateinit var onLoginCompletedListener: OnLoginCompletedListener
    protected lateinit var menuController: MenuController

    private val signUpEmailLayout: TextInputLayout by view(R.id.sign_up_email_layout)
    private val signUpEmailEdit: EditText by view(R.id.sign_up_email_edit)
    private val signUpPasswordLayout: TextInputLayout by view(R.id.sign_up_password_layout)
    private val signUpPasswordEdit: EditText by view(R.id.sign_up_password_edit)
    private val confirmPasswordLayout: TextInputLayout by view(R.id.confirm_password_layout)
    private val confirmPasswordEt: EditText by view(R.id.confirm_password_edit)
    private val termsTv: TextView by view(R.id.terms_tv)
    protected val rootLayout: LinearLayout by view(R.id.sign_up_root_layout)
    /**
     * Nullable, and every use goes through a safe call, so a layout without this button skips its
     * styling, click handling and progress states.
     */
    abstract val signUpButton: CircularProgressButton?

    private val afterMorphingExecutor = PendingUIExecutor(1100)

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        Timber.d("onAttach")
        this.activity = activity as AppCompatActivity
        // The host activity must implement MenuController, because onViewCreated reads brandColor,
        // appConfigStorage and navigationController from it.
        menuController = activity.castActivity(MenuController::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        // Requires a parent fragment that acts as LoginNavigationController, since the sign-in
        // link calls goLogin on it.
        loginNavigationController = castFragment(parentFragment!!, LoginNavigationController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(layoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // A new presenter and validator set are built on each view creation, so they stay bound to
        // the current EditText instances rather than to views that have been destroyed.
        presenter = SignUpPresenter(this, context!!, menuController)
        // The confirm validator gets the password field and its layout so that it can compare both
        // entries. isValid in onMainButtonClicked checks the whole chain.
        validationHelper = ValidationHelper()
                .add(EmailValidator(signUpEmailEdit, signUpEmailLayout))
                .add(PasswordValidator(signUpPasswordEdit, signUpPasswordLayout))
                .add(ConfirmPasswordValidator(signUpPasswordLayout, signUpPasswordEdit, confirmPasswordEt))
        // brandColor is assigned before the button block, which uses it as the text colour on a
        // white filled style.
        brandColor = menuController.brandColor
        initSignInLoginButtons()
        signUpButton?.apply {
            setIndeterminateProgressMode(true)
            setFilledStyle(Color.WHITE)
            setTextColor(brandColor)
        }

        // Marks all three input layouts as mandatory.
        showInputsLayoutAsMandatory(signUpEmailLayout, confirmPasswordLayout, signUpPasswordLayout)

        val terms = menuController.appConfigStorage.termsOfUse
        setPrivacySpannable(termsTv, activity.supportFragmentManager,
                ContextCompat.getColor(context!!, R.color.text_business_terms),
                terms.fileName,
                if (terms != null) terms.text else "",
                menuController.navigationController)
        initClickListeners()

        // The same whitespace filter goes on both password fields, so neither can hold spaces. The
        // email field keeps its default filters.
        signUpPasswordEdit.filters = arrayOf(filter)
        confirmPasswordEt.filters = arrayOf(filter)
    }

    override fun onPause() {
        super.onPause()
        // Hides the soft keyboard whenever the screen pauses, so it does not stay open over the
        // next screen.
        Timber.d("onPause")
        (activity as Activity).hideKeyboard()
    }

    @LayoutRes
    internal abstract fun layoutRes(): Int

    abstract fun initSuffixStyle()

    private fun initClickListeners() {
        signUpButton?.setOnClickListener { onMainButtonClicked() }
        // Uses view!!, so this is valid only after onCreateView has returned a view, as it has
        // when it runs from onViewCreated.
        view!!.findViewById<LinearLayout>(R.id.goToSignInBtn).setOnClickListener { onAdditionalButtonClicked() }
    }

    private fun initSignInLoginButtons() {
        val additionalBtnPrefix = view!!.findViewById<TextView>(R.id.goToSignInBtnPrefix)
        additionalBtnPrefix.text = getString(R.string.HAVE_ACCOUNT_SIMPLE_PREFIX)
        val additionalBtnSuffix = view!!.findViewById<TextView>(R.id.goToSignInBtnSuffix)
        additionalBtnSuffix.text = getString(R.string.HAVE_ACCOUNT_SIMPLE_SUFFIX)
        // initSuffixStyle runs before suffixPaintFlag and suffixColor are applied to the suffix
        // text.
        initSuffixStyle()
        additionalBtnSuffix.paintFlags = suffixPaintFlag
        additionalBtnSuffix.setTextColor(suffixColor)
    }

    protected fun onMainButtonClicked() {
        Timber.d("onMainButtonClicked")
        // If any validator fails, nothing is sent and the button stays in its idle state.
        if (validationHelper.isValid()) {
            registerUser()
        }
    }

    private fun onAdditionalButtonClicked() {
        Timber.d("onAdditionalButtonClicked")
        loginNavigationController.goLogin()
    }

    private fun registerUser() {
        (activity as Activity).hideKeyboard()

        val email = signUpEmailEdit.text.toString()
        val password = signUpPasswordEdit.text.toString()
        // The device id is read at submit time and is sent along with the credentials.
        val deviceId = getDeviceId(context!!)

        // The button was put into indeterminate progress mode in onViewCreated, so it spins until
        // setProgressSuccess or setProgressError is called.
        signUpButton?.setProgressStart()
        presenter.registerUser(email, password, deviceId)
    }

    override fun onRegisterSuccess() {
        Timber.d("onRegisterSuccess")
        signUpButton?.setProgressSuccess()
        // The success state is shown at once, and the listener call is queued behind the executor.
        // setOnLoginCompletedListener must have been called first, or the lateinit access throws.
        afterMorphingExecutor.runPending { onLoginCompletedListener.onLoginCompleted() }
    }

    override fun onRegisterError(errorId: Int?, errorMsg: String?) {
        Timber.e("onRegisterError")
        // On error, both the error state and the toast are queued, unlike success, where only the
        // follow-up is delayed.
        afterMorphingExecutor.runPending {
            signUpButton?.setProgressError()
            showErrorToast(context!!, errorId, errorMsg)
        }
    }

    /**
     * Subclasses must call this before a registration can succeed.
     */
    protected fun setOnLoginCompletedListener(listener: OnLoginCompletedListener) {
        onLoginCompletedListener = listener
    }

    // Rejects any inserted text that contains whitespace
    var filter: InputFilter = InputFilter { source, start, end, _, _, _ ->
        for (i in start until end) {
            // If the inserted range holds any whitespace, the whole insert is refused. For
            // example, pasting "ab c" adds nothing.
            if (Character.isWhitespace(source[i])) {
                // Returning an empty string replaces the inserted text with nothing.
                return@InputFilter ""
            }
        }
        // Returning null keeps the source text unchanged. For example, typing "a" is accepted.
        null
    }
}
