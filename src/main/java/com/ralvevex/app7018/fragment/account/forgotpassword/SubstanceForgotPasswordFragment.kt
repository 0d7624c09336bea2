/*
 * A second forgot-password screen styled with the brand gradient. It sends the hardware back key
 * to login, fills the root and submit button with the gradient, hides the back icon and colours
 * the sign-in suffix with the brand colour. Its button calls makeRequest directly, with no
 * validation step or progress states here.
 */
package com.ralvevex.app7018.fragment.account.forgotpassword

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.stylefactory.substanceButtonBg
import kotlinx.android.synthetic.main.fragment_substance_forgot_password.*

class SubstanceForgotPasswordFragment : BaseForgotPasswordFragment() {

    companion object {
        fun newInstance(): SubstanceForgotPasswordFragment = SubstanceForgotPasswordFragment()
    }
    
    override fun layoutRes(): Int = R.layout.fragment_substance_forgot_password
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Focus lets the view receive key events; returning true consumes back so default handling
        // does not also run.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.setOnKeyListener(View.OnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                loginNavigationController.goLogin()
                return@OnKeyListener true
            }
            return@OnKeyListener false
        })
        
        forgotPasswordRoot.setGradient(menuController.brandGradient)
        
        // INVISIBLE hides the icon but keeps its layout space.
        ivBack.visibility = View.INVISIBLE
        
        forgotPasswordBtn.apply {
            background = substanceButtonBg(resources, menuController.brandGradient,
                    GradientDrawable.Orientation.TL_BR)
            setOnClickListener { makeRequest() }
        }
    }
    
    override fun initBackToSignInSuffix() {
        suffixColor = brandColor
    }
}
