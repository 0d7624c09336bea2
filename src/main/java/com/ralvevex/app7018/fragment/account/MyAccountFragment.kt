/*
 * Hosts the login screen as a child fragment and removes itself from the activity back stack once
 * login is no longer needed. The factory methods store a mode constant in the arguments, which
 * onStart reads; that mode then decides what happens after login and how back presses are handled.
 * On each resume the fragment pops itself if an account already exists, or if the app is private
 * and the mode is login or sign-in. Pops happen only between onResume and onSaveInstanceState. The
 * fragment reaches navigation, app config and the account state through the MenuController taken
 * from its host.
 */
package com.ralvevex.app7018.fragment.account

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7018.util.extension.android.castActivity
import com.ralvevex.app7018.util.listener.OnBackPressListener
import timber.log.Timber

class MyAccountFragment : Fragment(), OnDrawerOptionEnabled, OnLoginCompletedListener, OnBackPressListener {

    private var mRoot: View? = null

    private var mActivity: AppCompatActivity? = null
    private var mMenuController: MenuController? = null

    /**
     * One of the SHOW_* constants, read in onStart; it defaults to SHOW_MY_SETTINGS when the
     * argument is absent.
     */
    private var mScreenToShow: Int = 0
    /**
     * Set in onResume and cleared in onSaveInstanceState, so popFragment does nothing while the
     * state is saved and cannot hit IllegalStateException.
     */
    private var mIsAbleToPopFragment: Boolean = false
    /**
     * Keeps the child login fragment from being replaced again on every later onStart of this
     * instance.
     */
    private var mIsUserLoginShown: Boolean = false

    /**
     * Throws if the MenuController is missing; for example, a private app in SHOW_SIGN_IN (1)
     * gives true, but in SHOW_MY_SETTINGS (3) it gives false.
     */
    private val isPrivateAppAndLoginScreen: Boolean
        get() = (mMenuController ?: throw NullPointerException())
                .appConfigStorage
                .isPrivateApp && (mScreenToShow == SHOW_LOGIN || mScreenToShow == SHOW_SIGN_IN)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun isDrawerEnabled(): Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        mActivity = activity as AppCompatActivity?
        mMenuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        mRoot = inflater.inflate(R.layout.fragment_my_account, container, false)

        // The root stays hidden until onStart has read the mode and attached the login child.
        manageRootVisibility(false)

        return mRoot
    }

    private fun manageRootVisibility(visible: Boolean) {
        mRoot?.let {
            mRoot!!.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    override fun onStart() {
        super.onStart()
        Timber.d("onStart")
        val arguments = this.arguments ?: throw NullPointerException()
        // For example, newEditProfileInstance stores 2, so mScreenToShow becomes
        // SHOW_EDIT_PROFILE.
        mScreenToShow = arguments.getInt(SCREEN_TO_SHOW_EXTRA, SHOW_MY_SETTINGS)

        if (!mIsUserLoginShown) {
            showUserLogin()
            mIsUserLoginShown = true
        }

        manageRootVisibility(true)
    }

    override fun onResume() {
        super.onResume()
        mIsAbleToPopFragment = true
        // An existing account means the login screen is not needed, so the fragment closes as soon
        // as it becomes active.
        if ((mMenuController ?: throw NullPointerException())
                        .accountManager
                        .isAccountExist()
                || isPrivateAppAndLoginScreen) {
            popFragment()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mIsAbleToPopFragment = false
    }

    private fun showMySettings() {
        Timber.d("showMySettings")
        // Popping first removes this fragment before the settings screen is opened.
        popFragment()
        (mMenuController ?: throw NullPointerException())
                .navigationController
                .goMySettings()
    }

    private fun showEditProfile() {
        Timber.d("showEditProfile")
        popFragment()
        (mMenuController ?: throw NullPointerException())
                .navigationController
                .goEditProfile()
    }

    private fun showUserLogin() {
        Timber.d("showUserLogin")
        // Passing this as the listener makes the child call onLoginCompleted here.
        val fragment = UserLoginFragment.newInstance(mScreenToShow, this)
        childFragmentManager
                .beginTransaction()
                .replace(R.id.account_fragment_container, fragment, UserLoginFragment.TAG)
                .commitNowAllowingStateLoss()
    }

    override fun onLoginCompleted() {
        Timber.d("onLoginCompleted")

        // For example, with SHOW_EDIT_PROFILE (2) the fragment pops and then opens the edit
        // profile screen, while unknown values just pop.
        when (mScreenToShow) {
            SHOW_LOGIN, SHOW_SIGN_IN -> popFragment()
            SHOW_EDIT_PROFILE -> showEditProfile()
            SHOW_MY_SETTINGS -> showMySettings()
            else -> popFragment()
        }

        (mMenuController ?: throw NullPointerException()).onRegisterDeviceToken()
    }

    private fun popFragment() {
        Timber.d("popFragment")
        if (mIsAbleToPopFragment) {
            // Pops the back stack entry named TAG and everything above it; if no entry has that
            // name, nothing is popped.
            mActivity?.supportFragmentManager?.popBackStack(TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    override fun onBackPressed(): Boolean {
        // Returning false leaves the back press unhandled here, so a private app's login screen
        // cannot be skipped to the home page.
        if (isPrivateAppAndLoginScreen) {
            return false
        }

        mMenuController?.navigationController?.goHomePage()
        return true
    }

    companion object {

        val TAG: String = MyAccountFragment::class.java.simpleName

        private const val SCREEN_TO_SHOW_EXTRA = "SCREEN_TO_SHOW_EXTRA"

        const val SHOW_LOGIN = 0
        const val SHOW_SIGN_IN = 1
        const val SHOW_EDIT_PROFILE = 2
        const val SHOW_MY_SETTINGS = 3

        fun newLoginInstance(): MyAccountFragment {
            return newInstance(SHOW_LOGIN)
        }

        fun newSignInInstance(): MyAccountFragment {
            return newInstance(SHOW_SIGN_IN)
        }

        fun newEditProfileInstance(): MyAccountFragment {
            return newInstance(SHOW_EDIT_PROFILE)
        }

        fun newMySettingsInstance(): MyAccountFragment {
            return newInstance(SHOW_MY_SETTINGS)
        }

        /**
         * Every factory above passes a non-null constant, and a null value throws before anything
         * is stored.
         */
        private fun newInstance(screenToShow: Int?): MyAccountFragment {
            return MyAccountFragment().apply {
                arguments = Bundle().apply {
                    if (screenToShow == null) throw NullPointerException()
                    putInt(SCREEN_TO_SHOW_EXTRA, screenToShow)
                }
            }
        }
    }
}
