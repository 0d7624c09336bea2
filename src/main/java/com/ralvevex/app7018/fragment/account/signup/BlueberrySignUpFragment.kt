/*
 * A sign-up screen variant built on BaseSignUpFragment that supplies its own layout and a bound
 * CircularProgressButton. It paints the root with the brand color and underlines the "go to sign
 * in" suffix.
 */
package com.ralvevex.app7018.fragment.account.signup

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.fragment.account.OnLoginCompletedListener
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.view.cpb.CircularProgressButton

class BlueberrySignUpFragment: BaseSignUpFragment() {

    override val signUpButton: CircularProgressButton by view(R.id.sign_up_btn)

    override fun layoutRes(): Int = R.layout.fragment_blueberry_signup

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the super call, so the base setup has already finished before the background
        // is applied.
        rootLayout.setBackgroundColor(menuController.brandColor)
    }

    override fun initSuffixStyle() {
        val suffixText: TextView = requireView().findViewById(R.id.goToSignInBtnSuffix)
        // ORing keeps the label's existing paint flags and only adds underlining; the result is
        // stored for later use, not applied here.
        suffixPaintFlag = suffixText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }
    
    companion object {
        @JvmStatic
        fun newInstance(listener: OnLoginCompletedListener) = BlueberrySignUpFragment().apply {
            setOnLoginCompletedListener(listener)
        }
    }
}
