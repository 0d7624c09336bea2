/*
 * Drives a social login screen. For the Google provider it hands sign-in to a delegate and
 * forwards the returned ID token to the presenter. For any other provider it loads the server's
 * external-login page in a WebView and watches each navigation for a redirect to a fixed host,
 * whose URL fragment carries an access and a refresh token. Received tokens are stored through the
 * account manager before the presenter fetches the account, and onLoginSuccess logs the user in
 * and notifies the listener. onAttach must run before onViewCreated, because both the presenter
 * and the progress bar colour read baseContract.
 */
package com.ralvevex.app7018.fragment.account.websociallogin

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ralvevex.app7018.Configuration
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.base.BaseContract
import com.ralvevex.app7018.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app7018.base.fragment.BaseFragment
import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.fragment.account.OnLoginCompletedListener
import com.ralvevex.app7018.model.account.acountmodel.Account
import com.ralvevex.app7018.util.extension.android.hideKeyboard
import com.ralvevex.app7018.util.extension.android.inflate
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.findParameterByKey
import com.ralvevex.app7018.util.toast.ToastType
import com.ralvevex.app7018.util.toast.showErrorToast
import com.ralvevex.app7018.util.toast.showToast
import com.github.rahatarmanahmed.cpv.CircularProgressView
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import timber.log.Timber

class WebSocialLoginFragment : BaseFragment(), WebSocialLoginContract.View {

    companion object {

        private const val GOOGLE_PROVIDER = "Google"

        /**
         * REDIRECTED_URL is sent to the server as redirectUrl, and REDIRECTED_HOST must equal its
         * host so the WebView client can recognise the return navigation.
         */
        private const val REDIRECTED_URL = "http://login-redirect.example/"
        private const val REDIRECTED_HOST = "login-redirect.example"

        val TAG: String = WebSocialLoginFragment::class.java.simpleName

        /**
         * This factory is the only place in this class that sets onLoginCompletedListener, which
         * onLoginSuccess later calls.
         */
        fun newInstance(onLoginCompletedListener: OnLoginCompletedListener): WebSocialLoginFragment {
            return WebSocialLoginFragment().apply {
                this@apply.onLoginCompletedListener = onLoginCompletedListener
            }
        }

        /**
         * A shared main-looper handler; loadSocialLogin posts through it so its view work runs on
         * the UI thread after the current message has finished.
         */
        private val UI_HANDLER = Handler(Looper.getMainLooper())
    }

    private lateinit var baseContract: BaseContract

    override lateinit var presenter: WebSocialLoginPresenter
    private lateinit var onLoginCompletedListener: OnLoginCompletedListener

    private lateinit var googlePlusSignInDelegate: GooglePlusSignInDelegate

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        Timber.d("onAttach")

        // Throws ClassCastException if the host activity does not implement BaseContract.
        baseContract = activity as BaseContract
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Yields null when there is no container, so then no view is created.
        return container?.inflate(R.layout.fragment_web_social_login)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // A new presenter is built each time the view is created.
        presenter = WebSocialLoginPresenter(this, baseContract)

        val progressBar = requireView().findViewById<CircularProgressView>(R.id.progressBar)
        progressBar.setColor(baseContract.brandColor)
        requireView().findViewById<WebView>(R.id.webView).apply {
            webViewClient = object : WebViewClient() {
                // Only hosts equal to REDIRECTED_HOST are inspected. Each key is looked up in the
                // URL fragment, for example "access_token=a&refresh_token=b". If either token is
                // null or empty, nothing is stored.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    Timber.d("shouldOverrideUrlLoading")
                    val uri = Uri.parse(url)
                    val host = uri.host
                    if (host.isNullOrEmpty().not()) {
                        // The redirect carries the tokens in the URL fragment
                        if (host == REDIRECTED_HOST) {
                            Timber.d("shouldOverrideUrlLoading, on login completed")
                            val urlFragment = uri.fragment
                            val accessToken = findParameterByKey(urlFragment, "access_token")
                            val refreshToken = findParameterByKey(urlFragment, "refresh_token")
                            if (accessToken?.isNotEmpty() == true && refreshToken?.isNotEmpty() == true) {
                                onTokensReceived(accessToken, refreshToken)
                            }
                        }
                    }
                    // Returns the default result in every case, so the WebView still goes on to
                    // load the redirect URL.
                    return super.shouldOverrideUrlLoading(view, url)
                }

                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    Timber.d("onPageFinished")

                    // Hides the spinner after any page finishes, including the first provider
                    // page.
                    requireView().findViewById<CircularProgressView>(R.id.progressBar)?.setVisible(false)
                }
            }
            val webSettings = settings
            webSettings.javaScriptEnabled = true
        }
    }

    /**
     * The provider is compared exactly with "Google"; any other value is turned into a server
     * login URL for the WebView.
     */
    fun loadSocialLogin(loginProvider: String) {
        Timber.v("LoginProvider $loginProvider")
        UI_HANDLER.post {
            when (loginProvider) {
                GOOGLE_PROVIDER -> {
                    googlePlusSignInDelegate = GooglePlusSignInDelegate()
                    googlePlusSignInDelegate.startSignInActivityForResult(this, ::onGooglePlusSignInSuccess, ::onGooglePlusSignInFailed)

                    val progressBar = requireView().findViewById<CircularProgressView>(R.id.progressBar)
                    // The Google path loads no page, so onPageFinished will never hide the
                    // spinner; it is hidden here instead.
                    progressBar.setVisible(false)
                }
                else -> {
                    requireView().findViewById<WebView>(R.id.webView).loadUrl(socialLoginUrl(loginProvider))
                }
            }
        }
    }

    private fun onGooglePlusSignInSuccess(account: GoogleSignInAccount) {
        Timber.v("onGooglePlusSignInSuccess")
        // If the account has no ID token, the call ends here and shows no error.
        account.idToken?.let { presenter.externalLogin(it, GOOGLE_PROVIDER) }
    }

    private fun onGooglePlusSignInFailed(exception: ApiException) {
        Timber.v("onGooglePlusSignInFailed $exception")
        showToast(requireContext(), "Error: $exception", ToastType.ERROR)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The delegate exists only after a Google sign-in has started; before that, results are
        // ignored here.
        if (::googlePlusSignInDelegate.isInitialized) {
            googlePlusSignInDelegate.onActivityResult(requestCode, data)
        }
    }

    private fun socialLoginUrl(loginProvider: String): String {
        return "${Configuration.SERVER_API_URL}account/externalLogin?provider=$loginProvider&redirectUrl=$REDIRECTED_URL&appId=${baseContract.appId}"
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        activity?.hideKeyboard()
    }

    override fun onTokensReceived(accessToken: String, refreshToken: String) {
        // Tokens are stored before presenter.getAccount is called.
        baseContract.accountManager.storeToken(accessToken, refreshToken)
        presenter.getAccount()
    }

    override fun onLoginSuccess(account: Account) {
        Timber.d("createGetAccountSubscriber, onSuccess")
        // The session is recorded before the listener is told that login has completed.
        LoggedUserSessionHelper.logInUser(baseContract.accountManager, account)
        onLoginCompletedListener.onLoginCompleted()
    }

    override fun onLoginError(errorId: Int?, errorMsg: String?) {
        showErrorToast(requireContext(), errorId, errorMsg)
    }
}
