/*
 * Abstract base fragment for the forgot-password screen: subclasses supply the layout and the
 * back-to-sign-in suffix style, while this class wires the email field, validator, presenter and
 * navigation. Lifecycle order matters: onAttach takes the host activity as MenuController,
 * onCreate takes the parent fragment as LoginNavigationController, and onViewCreated builds the
 * presenter from the first of these. Subclasses call makeRequest to send the typed email to the
 * presenter, which answers through onForgotRequestSuccess or onForgotRequestError. Both answers
 * hand their UI work to afterMorphingExecutor rather than running it directly.
 */
package com.ralvevex.app7018.fragment.account.forgotpassword

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.fragment.account.BaseLoginFragment
import com.ralvevex.app7018.fragment.account.LoginNavigationController
import com.ralvevex.app7018.util.PendingUIExecutor
import com.ralvevex.app7018.util.setInputTextLayoutGrey
import com.ralvevex.app7018.util.showInputsLayoutAsMandatory
import com.ralvevex.app7018.util.extension.android.castActivity
import com.ralvevex.app7018.util.extension.android.hideKeyboard
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.toast.showErrorToast
import com.ralvevex.app7018.util.toast.showToast
import com.ralvevex.app7018.util.toast.ToastType
import com.ralvevex.app7018.util.validation.BaseValidator
import com.ralvevex.app7018.util.validation.EmailValidator
import com.ralvevex.app7018.util.validation.ValidationHelper
import com.google.android.material.textfield.TextInputLayout

import timber.log.Timber

abstract class BaseForgotPasswordFragment : BaseLoginFragment(), ForgotPasswordContract.View {

    companion object {
        @JvmStatic
        val TAG: String = BaseForgotPasswordFragment::class.java.simpleName
    }

    protected lateinit var menuController: MenuController
    protected lateinit var loginNavigationController: LoginNavigationController

    override lateinit var presenter: ForgotPasswordContract.Presenter

    protected val rootView: View by view(R.id.rootView)
    private val emailLayout: TextInputLayout by view(R.id.emailLayout)
    private val emailEdit: EditText by view(R.id.emailEdit)

    /**
     * Built with 1100; both result callbacks pass their toast and navigation work to this
     * executor.
     */
    private val afterMorphingExecutor = PendingUIExecutor(1100)

    protected lateinit var validationHelper: BaseValidator

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // The host activity must implement MenuController; onViewCreated reads it for the
        // presenter and brandColor.
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        // This cast throws if there is no parent fragment or if the parent is not a
        // LoginNavigationController, and it runs before the click handler that calls goLogin.
        loginNavigationController = parentFragment as LoginNavigationController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(layoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // A new presenter is made on each view creation, which relies on menuController already
        // being set in onAttach.
        presenter = ForgotPasswordPresenter(this, menuController)
        brandColor = menuController.brandColor

        // The validator covers only the email field; validationHelper is lateinit, so it cannot be
        // read before this point.
        validationHelper = ValidationHelper()
                .add(EmailValidator(emailEdit, emailLayout))

        initBackToSignInLabel()
        getView()!!.findViewById<LinearLayout>(R.id.goToSignInBtn).setOnClickListener { v ->
            loginNavigationController.goLogin()
        }
        showInputsLayoutAsMandatory(emailLayout)
        setInputTextLayoutGrey(emailLayout)
    }

    private fun initBackToSignInLabel() {
        // The subclass hook runs first, before suffixPaintFlag and suffixColor are applied to the
        // suffix label.
        initBackToSignInSuffix()
        view!!.findViewById<TextView>(R.id.goToSignInBtnSuffix).paintFlags = suffixPaintFlag
        view!!.findViewById<TextView>(R.id.goToSignInBtnSuffix).setTextColor(suffixColor)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Closes the soft keyboard so it does not stay open after the screen is paused.
        activity?.hideKeyboard()
    }

    @LayoutRes
    abstract fun layoutRes(): Int

    abstract fun initBackToSignInSuffix()

    protected fun makeRequest() {
        Timber.d("onForgotPasswordClicked")
        // Sends the raw field text; this method does not consult validationHelper itself.
        presenter.requestForgotPassword(emailEdit.text.toString())
    }
    /**
     * Overrides must call super, or the success toast and the return to login are lost.
     */
    @CallSuper
    override fun onForgotRequestSuccess() {
        Timber.d("onForgotRequestSuccess")
        afterMorphingExecutor.runPending {
            showToast(context!!, R.string.WE_SEND_YOU_NEW_PASSWORD, ToastType.SUCCESS)
            loginNavigationController.goLogin()
        }
    }

    @CallSuper
    override fun onForgotRequestError(errorId: Int?, errorMsg: String) {
        Timber.e("onForgotRequestError")
        // On error only a toast is shown, and the user stays on this screen to retry.
        afterMorphingExecutor.runPending {
            showErrorToast(context!!, errorId, errorMsg)
        }
    }
}
