/*
 * Shared login screen for the private-app flow; subclasses only supply decorate to style the root
 * view and the login button. This class inflates the layout, checks the email and password fields
 * through a ValidationHelper, and passes the credentials to a LoginPresenter. A successful login
 * opens MenuActivity and finishes this screen; a failure re-enables the button and shows an error
 * toast. The login-type callbacks required by LoginContract.View are accepted and left empty.
 */
package com.ralvevex.app7018.activity.privateapp

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.base.BaseActivity
import com.ralvevex.app7018.activity.menu.MenuActivity
import com.ralvevex.app7018.fragment.account.login.LoginContract
import com.ralvevex.app7018.fragment.account.login.LoginPresenter
import com.ralvevex.app7018.model.network.LoginTypeModel
import com.ralvevex.app7018.util.toast.showErrorToast
import com.ralvevex.app7018.util.validation.EmailValidator
import com.ralvevex.app7018.util.validation.PasswordValidator
import com.ralvevex.app7018.util.validation.ValidationHelper
import timber.log.Timber

abstract class PrivateLoginActivity : BaseActivity(), LoginContract.View {

    private lateinit var presenter: LoginContract.Presenter
    private lateinit var validationHelper: ValidationHelper

    abstract fun decorate(root: View, loginButton: Button)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        setContentView(R.layout.activity_private_login)
        presenter = LoginPresenter(this, this, this)
        val emailEt = findViewById<EditText>(R.id.email_edit)
        val passwordEt = findViewById<EditText>(R.id.password_edit)
        validationHelper = ValidationHelper()
                .add(EmailValidator(emailEt, findViewById<TextInputLayout>(R.id.email_layout)))
                .add(PasswordValidator(passwordEt, findViewById<TextInputLayout>(R.id.password_layout)))
        val loginButton = findViewById<Button>(R.id.login_btn)
        // decorate runs after the views exist and before the click listener is attached, so
        // subclass styling is applied to the final views.
        decorate(findViewById(R.id.private_login_root), loginButton)
        loginButton.setOnClickListener {
            // Nothing is sent unless both the email and the password validators pass.
            if (validationHelper.isValid()) {
                // Disabled to block a second request while one is pending; onLoginError enables it
                // again, and on success the activity finishes.
                loginButton.isEnabled = false
                presenter.requestLogin(emailEt.text.toString(), passwordEt.text.toString())
            }
        }
    }

    override fun onDestroy() {
        // The presenter is released before the activity's own teardown runs.
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onLoginSuccess() {
        Timber.d("onLoginSuccess")
        MenuActivity.start(this)
        finish()
    }

    override fun onLoginError(errorId: Int?, errorMsg: String?) {
        Timber.e("onLoginError")
        // Looked up again by id because the button reference was only a local variable in
        // onCreate.
        findViewById<Button>(R.id.login_btn).isEnabled = true
        showErrorToast(this, errorId, errorMsg)
    }

    /**
     * Required by LoginContract.View; left empty here.
     */
    override fun onGetLoginTypesSuccess(loginTypes: List<LoginTypeModel>) {}

    override fun onGetLoginTypesError(errorId: Int?, errorMsg: String?) {}
}
