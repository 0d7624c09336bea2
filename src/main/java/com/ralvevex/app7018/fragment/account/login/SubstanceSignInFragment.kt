/*
 * Sign-in screen variant that supplies its own layout and styling on top of BaseSignInFragment.
 * Because getLoginBtn returns no progress button, the login button is looked up as a plain Button.
 * That button gets the brand gradient background and calls onMainButtonClicked.
 */
package com.ralvevex.app7018.fragment.account.login

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.fragment.account.OnLoginCompletedListener
import com.ralvevex.app7018.util.stylefactory.substanceButtonBg
import com.ralvevex.app7018.view.cpb.CircularProgressButton
import com.ralvevex.app7018.view.substance.SubstanceGradientFrame

import kotlin.jvm.JvmStatic

class SubstanceSignInFragment : BaseSignInFragment() {

    override fun getLayoutRes(): Int {
        return R.layout.fragment_login_substance
    }

    /**
     * Null means this screen has no CircularProgressButton to drive.
     */
    override fun getLoginBtn(): CircularProgressButton? {
        return null
    }

    /**
     * Both nullable casts on login_btn let a layout without that view skip its background and
     * click handler.
     */
    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        (requireView().findViewById<View>(R.id.gradientRootView) as SubstanceGradientFrame).setGradient(menuController.brandGradient)
        // The back icon returns to the sign-in screen through the navigation controller.
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener { this.loginNavigationController.goSignIn() }
        (requireView().findViewById<View>(R.id.login_btn) as Button?)?.background = substanceButtonBg(resources,
                menuController.brandGradient,
                GradientDrawable.Orientation.TL_BR)
        (requireView().findViewById<View>(R.id.login_btn) as Button?)?.setOnClickListener { onMainButtonClicked() }
    }

    /**
     * The suffix uses the plain brand color.
     */
    override fun initSuffixStyle() {
        suffixColor = brandColor
    }

    companion object {

        /**
         * The listener may be null and is set on the new fragment before it is returned.
         */
        @JvmStatic
        fun newInstance(onLoginCompletedListener: OnLoginCompletedListener?): SubstanceSignInFragment {
            val fragment = SubstanceSignInFragment()
            fragment.onLoginCompletedListener = onLoginCompletedListener

            return fragment
        }
    }
}
