/*
 * Runs a sign-in screen whose layout each subclass supplies: it checks email and password, sends
 * them to a LoginPresenter, and shows the presenter's results on a progress button and in toasts.
 * onCreate must cast the host activity and the parent fragment before onViewCreated, which wires
 * views, validators, button and list in a fixed order and then asks the presenter for login types.
 * The same presenter fills a horizontal list of social providers, and an active provider opens an
 * agreement dialog before navigation. Login results and the login-types error are queued on one
 * shared PendingUIExecutor instead of running at once.
 */
package com.ralvevex.app7018.fragment.account.login

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.base.BaseContract
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.fragment.account.BaseLoginFragment
import com.ralvevex.app7018.fragment.account.LoginNavigationController
import com.ralvevex.app7018.fragment.account.OnLoginCompletedListener
import com.ralvevex.app7018.model.network.LoginTypeModel
import com.ralvevex.app7018.recycler.adapter.login.LoginTypesAdapter
import com.ralvevex.app7018.util.checkConfiguration
import com.ralvevex.app7018.util.dp2px
import com.ralvevex.app7018.util.PendingUIExecutor
import com.ralvevex.app7018.util.setPrivacySpannable
import com.ralvevex.app7018.util.showInputsLayoutAsMandatory
import com.ralvevex.app7018.util.extension.android.hideKeyboard
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.toast.showErrorToast
import com.ralvevex.app7018.util.toast.showToast
import com.ralvevex.app7018.util.toast.ToastType
import com.ralvevex.app7018.util.validation.BaseValidator
import com.ralvevex.app7018.util.validation.EmailValidator
import com.ralvevex.app7018.util.validation.PasswordValidator
import com.ralvevex.app7018.util.validation.ValidationHelper
import com.ralvevex.app7018.view.cpb.CircularProgressButton
import com.google.android.material.textfield.TextInputLayout
import timber.log.Timber

abstract class BaseSignInFragment : BaseLoginFragment(), LoginContract.View {

    protected lateinit var loginNavigationController: LoginNavigationController
    protected var onLoginCompletedListener: OnLoginCompletedListener? = null
    protected lateinit var menuController: MenuController

    private lateinit var loginTypesAdapter: LoginTypesAdapter
    override lateinit var presenter: LoginContract.Presenter
    private var privacyDialog: AlertDialog? = null
    /**
     * Holds both the email and password validators, so one isValid call covers the whole form.
     */
    private lateinit var validationHelper: BaseValidator

    private val emailTi: TextInputLayout by view(R.id.email_layout)
    private val emailEt: EditText by view(R.id.email_edit)
    private val passwordEt: EditText by view(R.id.password_edit)
    private val passwordTi: TextInputLayout by view(R.id.password_layout)
    private val forgotPasswordTv: TextView by view(R.id.forgot_password_tv)
    private val orLoginViaTv: TextView by view(R.id.login_or_text)
    private val goToSignUpBtn: LinearLayout by view(R.id.goToSignUpBtn)
    private val socialLoginRv: RecyclerView by view(R.id.rv_login_types)

    /**
     * Shared by the success and error callbacks, so their deferred work goes through the same
     * executor.
     */
    private val afterMorphingExecutor = PendingUIExecutor(1100)

    protected val rootViewLl: LinearLayout by view(R.id.sign_in_root_layout)

    @LayoutRes
    abstract fun getLayoutRes(): Int

    /**
     * Both casts throw ClassCastException unless the host activity implements MenuController and
     * the parent fragment implements LoginNavigationController; later code depends on both being
     * set here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        menuController = context as MenuController
        loginNavigationController = parentFragment as LoginNavigationController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        // context!! throws if the fragment is detached, and the presenter must exist before
        // requestLoginTypes at the end of this method.
        presenter = LoginPresenter(this, context!!, menuController as BaseContract)
        // brandColor has to be read before initLoginBtn, which uses it as the button's text color.
        brandColor = menuController.brandColor
        showInputsLayoutAsMandatory(emailTi, passwordTi)
        initValidator()
        initGoToSignInUpBtn()
        initLoginBtn()
        initConfigurationData()
        initClickListeners()
        initRecycler()

        // Runs after initRecycler, so loginTypesAdapter is already initialized even if the
        // presenter calls back straight away.
        presenter.requestLoginTypes()
    }

    private fun initValidator() {
        validationHelper = ValidationHelper()
                .add(EmailValidator(emailEt, emailTi))
                .add(PasswordValidator(passwordEt, passwordTi))
    }

    private fun initGoToSignInUpBtn() {
        requireView().findViewById<TextView>(R.id.goToSignUpBtnPrefix).text = getString(R.string.DONT_HAVE_ACCOUNT_PREFIX)
        requireView().findViewById<TextView>(R.id.goToSignUpBtnSuffix).text = getString(R.string.DONT_HAVE_ACCOUNT_SUFFIX)
        // Runs before suffixPaintFlag and suffixColor are read on the next lines, so a subclass
        // can set them here.
        initSuffixStyle()
        requireView().findViewById<TextView>(R.id.goToSignUpBtnSuffix).paintFlags = suffixPaintFlag
        requireView().findViewById<TextView>(R.id.goToSignUpBtnSuffix).setTextColor(suffixColor)
    }

    abstract fun initSuffixStyle()

    /**
     * May return null; every use goes through ?., so a null button gets no listener, no styling
     * and no progress states.
     */
    abstract fun getLoginBtn(): CircularProgressButton?

    private fun initLoginBtn() {
        // Indeterminate mode is set here so the later setProgressStart shows a running progress
        // state rather than a fixed value.
        getLoginBtn()?.apply {
            setIndeterminateProgressMode(true)
            setFilledStyle(Color.WHITE)
            setTextColor(brandColor)
            setIdleText(getString(R.string.SIGN_IN))
        }
    }

    private fun initConfigurationData() {
        // Passes the performer that fills the email and password fields; whether it runs is
        // decided inside checkConfiguration.
        checkConfiguration(false, onUseMockedDataPerformer)
    }

    private fun initClickListeners() {
        getLoginBtn()?.setOnClickListener { onMainButtonClicked() }
        goToSignUpBtn.setOnClickListener { onAdditionalButtonClicked() }
        forgotPasswordTv.setOnClickListener { onForgetPasswordClicked() }
    }

    protected fun onMainButtonClicked() {
        Timber.d("onMainButtonClicked")
        // login runs only when both validators pass; otherwise the click does nothing further.
        if (validationHelper.isValid()) {
            login()
        }
    }

    private fun login() {
        Timber.d("login")
        activity?.hideKeyboard()

        val email = emailEt.text.toString()
        val password = passwordEt.text.toString()
        // The field text is read before the button enters its progress state, and the presenter
        // then gets exactly those two strings.
        getLoginBtn()?.setProgressStart()

        presenter.requestLogin(email, password)
    }

    private fun onForgetPasswordClicked() {
        Timber.d("onForgetPasswordClicked")
        loginNavigationController.goForgetPassword()
    }

    /**
     * Called when the go-to-sign-up button below the login form is clicked.
     */
    private fun onAdditionalButtonClicked() {
        Timber.d("onAdditionalButtonClicked")
        loginNavigationController.goSignIn()
    }

    private fun initRecycler() {
        // The click handler is made once here, so every row in the list shares the same active and
        // inactive logic.
        loginTypesAdapter = LoginTypesAdapter(menuController as BaseContract, socialClickHandler())
        socialLoginRv.setHasFixedSize(true)
        with(socialLoginRv) {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = loginTypesAdapter
            isNestedScrollingEnabled = false
        }
    }

    private fun socialClickHandler(): (LoginTypeModel) -> Unit {
        return {
            // An inactive provider only shows an info toast; only an active one gets the agreement
            // dialog and can lead to navigation.
            if (it.isActive) {
                initRedirectDialog(it.provider)
            } else {
                showToast(context!!, R.string.COMING_SOON, ToastType.INFO)
            }
        }
    }

    private fun initRedirectDialog(provider: String) {
        val builder = AlertDialog.Builder(activity!!)
        val dialogText = TextView(context)
        val paddingPx = dp2px(resources, 20F)
        dialogText.setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
        builder.setView(dialogText)
        // Navigation to the provider happens only from the positive button; closing the dialog any
        // other way leaves the screen unchanged.
        builder.setPositiveButton(getString(R.string.AGREE)) { _, _ ->
            loginNavigationController.goSocialLogin(provider)
        }
        // Each active click builds a new dialog and overwrites the stored one, so onPause can
        // dismiss only the latest.
        privacyDialog = builder.create()
        val termsOfUse = menuController.appConfigStorage.termsOfUse
        // Fills the dialog's text view with the terms-of-use file name and text, colored with
        // text_business_terms.
        setPrivacySpannable(dialogText, (activity as FragmentActivity).supportFragmentManager,
                ContextCompat.getColor(context!!, R.color.text_business_terms),
                termsOfUse.fileName, termsOfUse.text, menuController.navigationController)

        privacyDialog!!.show()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        activity?.hideKeyboard()
        // Dismissing here keeps the dialog from staying open while the fragment is paused.
        privacyDialog?.let { if (it.isShowing) it.dismiss() }
    }

    override fun onLoginSuccess() {
        Timber.d("onLoginSuccess")
        // The success state is shown at once, while the completion listener is queued; if no
        // listener is set, the queued call does nothing.
        getLoginBtn()?.setProgressSuccess()
        afterMorphingExecutor.runPending { onLoginCompletedListener?.onLoginCompleted() }
    }

    override fun onLoginError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.e("onLoginError")
        // On error, both the button's error state and the toast are queued, unlike success, where
        // the button changes at once.
        afterMorphingExecutor.runPending {
            getLoginBtn()?.setProgressError()
            showErrorToast(context!!, errorId, errorMsg)
        }
    }

    override fun onGetLoginTypesSuccess(loginTypes: List<LoginTypeModel>) {
        Timber.d(": LoginTypes = %s", loginTypes)
        // The "or login via" label appears only once types have loaded; the error path hides it.
        orLoginViaTv.setVisible(true)
        loginTypesAdapter.addAll(loginTypes)
    }

    override fun onGetLoginTypesError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.e("onGetLoginTypesError %s", errorMsg)
        // The label is hidden straight away, while the error toast is queued on the same executor
        // as the login results.
        orLoginViaTv.setVisible(false)
        afterMorphingExecutor.runPending {
            showErrorToast(context!!, errorId, errorMsg)
        }
    }

    /**
     * Declared as a property, so it is already assigned when onViewCreated passes it to
     * checkConfiguration.
     */
    @SuppressLint("SetTextI18n")
    private val onUseMockedDataPerformer = {
            emailEt.setText("demo.user@example.com")
            passwordEt.setText("<PASSWORD>")
    }

    companion object {
        @JvmStatic
        val TAG: String = BaseSignInFragment::class.java.simpleName
    }
}
