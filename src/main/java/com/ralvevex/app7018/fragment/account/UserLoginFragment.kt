/*
 * Hosts the account screens (sign-in, sign-up, forgot-password and web social login) as child
 * fragments in one container, showing one and hiding the rest. onAttach takes the MenuController
 * from the host activity, and onCreate asks its login and main templates to build the children,
 * handing the completion listener to the three that report a finished login. onViewCreated reads
 * the start screen from the arguments and calls one of the four navigation methods, which the
 * children can also reach through LoginNavigationController. Each navigation method hides the
 * keyboard and runs one child transaction that adds the target child on its first visit and shows
 * it on later ones.
 */
package com.ralvevex.app7018.fragment.account

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.fragment.account.forgotpassword.BaseForgotPasswordFragment
import com.ralvevex.app7018.fragment.account.login.BaseSignInFragment
import com.ralvevex.app7018.fragment.account.signup.BaseSignUpFragment
import com.ralvevex.app7018.fragment.account.websociallogin.WebSocialLoginFragment
import com.ralvevex.app7018.util.extension.android.castActivity
import com.ralvevex.app7018.util.extension.android.hideKeyboard

import timber.log.Timber

/**
 * Implements LoginNavigationController so the child screens can switch to one another through this
 * fragment. All four navigation methods follow the same pattern: add or show the target child and
 * hide the others.
 */
class UserLoginFragment : Fragment(), LoginNavigationController {

    /**
     * Set in onAttach, which runs before onCreate, so the templates can be reached when the
     * children are built.
     */
    private var mMenuController: MenuController? = null

    /**
     * Set by newInstance before the fragment is attached; when it is still null, onCreate falls
     * back to the parent fragment.
     */
    private var mOnLoginCompletedListener: OnLoginCompletedListener? = null

    /**
     * The child screens are created once in onCreate and kept for the life of this fragment, so
     * moving between screens hides and shows the same instances instead of rebuilding them.
     */
    private var mBaseSignInFragment: BaseSignInFragment? = null

    private var mBaseSignUpFragment: BaseSignUpFragment? = null

    private var mBaseForgotPasswordFragment: BaseForgotPasswordFragment? = null

    private var mWebSocialLoginFragment: WebSocialLoginFragment? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mMenuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        // A fragment restored by the system gets no listener from newInstance; the account screen that holds it is the one
        mOnLoginCompletedListener = mOnLoginCompletedListener ?: parentFragment as? OnLoginCompletedListener
        // The three children that take a listener are built only when a listener was found;
        // otherwise they stay null.
        mOnLoginCompletedListener?.let { loginCompletedListener ->
            mBaseSignInFragment = mMenuController?.loginTemplate?.let { loginTemplate ->
                loginTemplate.getSignInFragment(loginCompletedListener)
            }
            mBaseSignUpFragment = mMenuController?.mainTemplate?.let { mainTemplate ->
                mainTemplate.getSignUpFragment(loginCompletedListener)
            }
            mWebSocialLoginFragment = mMenuController?.mainTemplate?.let { mainTemplate ->
                mainTemplate.getWebSocialLoginFragment(loginCompletedListener)
            }
        }
        // The forgot-password child needs no listener, so it is built outside the let and exists
        // whenever the main template does.
        mBaseForgotPasswordFragment = mMenuController?.mainTemplate?.getForgotPasswordFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated layout holds the R.id.login_fragment container that every child is added
        // to.
        return inflater.inflate(R.layout.fragment_user_login, container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        // With no arguments, startScreen is null and the when sends it to its else branch, which
        // opens sign-in. A missing key reads as 0.
        val startScreen = arguments?.let { arguments ->
            arguments.getInt(SCREEN_TO_SHOW_EXTRA, 0)
        }
        // Screen 1 opens sign-up; every other value opens sign-in
        when (startScreen) {
            1 -> goSignIn()
            2 -> goLogin()
            3 -> goLogin()
            0 -> goLogin()
            else -> goLogin()
        }
    }

    /**
     * Shows sign-in and sets the title to SIGN_IN. The isAdded check chooses show for a child
     * already in the container and add on the first visit, so repeated calls never add it a second
     * time. The other children are hidden only if they have been added.
     */
    override fun goLogin() {
        Timber.d("goLogin")
        activity?.let { it.hideKeyboard() }
        activity!!.setTitle(R.string.SIGN_IN)
        val childTransaction = childFragmentManager.beginTransaction()
        if (mBaseSignInFragment!!.isAdded) {
            childTransaction.show(mBaseSignInFragment!!)
        } else {
            childTransaction.add(R.id.login_fragment, mBaseSignInFragment!!, BaseSignInFragment.TAG)
        }
        if (mBaseSignUpFragment!!.isAdded) {
            childTransaction.hide(mBaseSignUpFragment!!)
        }
        if (mBaseForgotPasswordFragment!!.isAdded) {
            childTransaction.hide(mBaseForgotPasswordFragment!!)
        }
        if (mWebSocialLoginFragment!!.isAdded) {
            childTransaction.hide(mWebSocialLoginFragment!!)
        }
        // All the add, show and hide steps go into one transaction, so the screen switch is
        // applied as a single change.
        childTransaction.commit()
    }

    /**
     * Shows the sign-up child and sets the title to SIGN_UP, using the same add-or-show rule as
     * goLogin. Start screen 1 lands here.
     */
    override fun goSignIn() {
        Timber.d("goSignIn")
        activity?.let { it.hideKeyboard() }
        activity!!.setTitle(R.string.SIGN_UP)
        val childTransaction = childFragmentManager.beginTransaction()
        if (mBaseSignInFragment!!.isAdded) {
            childTransaction.hide(mBaseSignInFragment!!)
        }
        if (mBaseSignUpFragment!!.isAdded) {
            childTransaction.show(mBaseSignUpFragment!!)
        } else {
            childTransaction.add(R.id.login_fragment, mBaseSignUpFragment!!, BaseSignUpFragment.TAG)
        }
        if (mBaseForgotPasswordFragment!!.isAdded) {
            childTransaction.hide(mBaseForgotPasswordFragment!!)
        }
        if (mWebSocialLoginFragment!!.isAdded) {
            childTransaction.hide(mWebSocialLoginFragment!!)
        }
        childTransaction.commit()
    }

    /**
     * Does not set a title, so the activity keeps the title set by the previous screen.
     */
    override fun goForgetPassword() {
        Timber.d("goForgetPassword")
        activity?.let { it.hideKeyboard() }
        val childTransaction = childFragmentManager.beginTransaction()
        if (mBaseSignInFragment!!.isAdded) {
            childTransaction.hide(mBaseSignInFragment!!)
        }
        if (mBaseSignUpFragment!!.isAdded) {
            childTransaction.hide(mBaseSignUpFragment!!)
        }
        if (mBaseForgotPasswordFragment!!.isAdded) {
            childTransaction.show(mBaseForgotPasswordFragment!!)
        } else {
            childTransaction.add(R.id.login_fragment, mBaseForgotPasswordFragment!!, BaseForgotPasswordFragment.TAG)
        }
        if (mWebSocialLoginFragment!!.isAdded) {
            childTransaction.hide(mWebSocialLoginFragment!!)
        }
        childTransaction.commit()
    }

    /**
     * One web child instance is reused for every provider. Each call shows or adds that instance
     * and then passes it the new loginProvider through loadSocialLogin.
     */
    override fun goSocialLogin(loginProvider: String) {
        Timber.d("goSocialLogin")
        activity?.let { it.hideKeyboard() }
        val childTransaction = childFragmentManager.beginTransaction()
        if (mBaseSignInFragment!!.isAdded) {
            childTransaction.hide(mBaseSignInFragment!!)
        }
        if (mBaseSignUpFragment!!.isAdded) {
            childTransaction.hide(mBaseSignUpFragment!!)
        }
        if (mBaseForgotPasswordFragment!!.isAdded) {
            childTransaction.hide(mBaseForgotPasswordFragment!!)
        }
        if (mWebSocialLoginFragment!!.isAdded) {
            childTransaction.show(mWebSocialLoginFragment!!)
        } else {
            childTransaction.add(R.id.login_fragment, mWebSocialLoginFragment!!, WebSocialLoginFragment.TAG)
        }
        childTransaction.commit()
        mWebSocialLoginFragment!!.loadSocialLogin(loginProvider)
    }

    companion object {

        val TAG: String = UserLoginFragment::class.java.simpleName

        private const val SCREEN_TO_SHOW_EXTRA = "SCREEN_TO_SHOW_EXTRA"

        /**
         * screenToShow is stored in the arguments Bundle, while the listener is only kept in a
         * field. For example, newInstance(1, listener) opens the sign-up screen first.
         */
        fun newInstance(screenToShow: Int, onLoginCompletedListener: OnLoginCompletedListener): UserLoginFragment {
            return UserLoginFragment().apply {
                mOnLoginCompletedListener = onLoginCompletedListener
                arguments = Bundle().apply {
                    putInt(SCREEN_TO_SHOW_EXTRA, screenToShow)
                }
            }
        }
    }
}
