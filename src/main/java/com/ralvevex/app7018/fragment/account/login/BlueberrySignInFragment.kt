/*
 * A sign-in screen variant on BaseSignInFragment. It supplies its layout, gives the base class its
 * circular progress login button, paints the root in the brand colour and underlines the sign-up
 * suffix.
 */
package com.ralvevex.app7018.fragment.account.login

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import com.ralvevex.app7018.R
import com.ralvevex.app7018.fragment.account.OnLoginCompletedListener
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.view.cpb.CircularProgressButton
import kotlinx.android.synthetic.main.fragment_login_blueberry.*
import kotlin.jvm.JvmStatic

class BlueberrySignInFragment : BaseSignInFragment() {

    private val loginButton: CircularProgressButton by view(R.id.loginBtn)

    override fun getLoginBtn(): CircularProgressButton? = loginButton
    
    companion object {
        /**
         * JvmStatic lets Java callers use newInstance as a static method; the listener is set on
         * the new instance before it is returned.
         */
        @JvmStatic
        fun newInstance(listener: OnLoginCompletedListener?): BlueberrySignInFragment {
            return BlueberrySignInFragment().apply {
                onLoginCompletedListener = listener
            }
        }
    }
    
    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        rootViewLl.setBackgroundColor(menuController.brandColor)
    }
    
    override fun initSuffixStyle() {
        // The bitwise OR keeps the existing paint flags and adds underlining.
        suffixPaintFlag = goToSignUpBtnSuffix.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }
    
    override fun getLayoutRes() = R.layout.fragment_login_blueberry
}
