/*
 * A themed forgot-password screen on BaseForgotPasswordFragment. It paints the root in the brand
 * colour, sends the hardware back key to login and the back button to sign-in, and moves a
 * circular progress button through start, success and error states around the request. A click
 * validates first, then marks progress and calls makeRequest. The result comes back through
 * onForgotRequestSuccess or onForgotRequestError, which set the button state before handing on to
 * the base class.
 */
package com.ralvevex.app7018.fragment.account.forgotpassword

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.ralvevex.app7018.R
import kotlinx.android.synthetic.main.fragment_blueberry_forgot_password.*
import timber.log.Timber

class BlueberryForgotPasswordFragment : BaseForgotPasswordFragment() {

    companion object {
        fun newInstance(): BlueberryForgotPasswordFragment = BlueberryForgotPasswordFragment()
    }
    
    override fun layoutRes(): Int = R.layout.fragment_blueberry_forgot_password
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        rootView.setBackgroundColor(menuController.brandColor)
        
        // The view must be focusable and focused to receive key events; returning true for back
        // consumes it so default back handling does not also run.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.setOnKeyListener(View.OnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                loginNavigationController.goLogin()
                return@OnKeyListener true
            }
            return@OnKeyListener false
        })
        
        backBtn.setOnClickListener { loginNavigationController.goSignIn() }
        
        forgotPasswordButton.apply {
            setIndeterminateProgressMode(true)
            setFilledStyle(Color.WHITE)
            setTextColor(brandColor)
            setOnClickListener { onForgotPasswordClicked() }
        }
    }
    
    private fun onForgotPasswordClicked() {
        Timber.d("onForgotPasswordClicked")
        // Progress starts only after validation passes, so an invalid form leaves the button idle
        // and sends no request.
        if (validationHelper.isValid()) {
            forgotPasswordButton.setProgressStart()
            makeRequest()
        }
    }
    
    override fun onForgotRequestSuccess() {
        forgotPasswordButton.setProgressSuccess()
        super.onForgotRequestSuccess()
    }
    
    override fun onForgotRequestError(errorId: Int?, errorMsg: String) {
        forgotPasswordButton.setProgressError()
        super.onForgotRequestError(errorId, errorMsg)
    }
    
    override fun initBackToSignInSuffix() {
        // The bitwise OR keeps the existing paint flags and adds underlining.
        suffixPaintFlag = goToSignInBtnSuffix.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }
}
