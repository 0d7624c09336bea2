/*
 * Login screen variant that paints the root view in the solid brand colour and gives the login
 * button a filled rounded background in that same colour.
 */
package com.ralvevex.app7018.activity.privateapp

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import com.ralvevex.app7018.util.stylefactory.filledRoundedButtonBg

class LoginOneActivity : PrivateLoginActivity() {

    override fun decorate(root: View, loginButton: Button) {
        root.setBackgroundColor(brandColor)
        loginButton.background = filledRoundedButtonBg(resources, brandColor)
    }

    companion object {
        fun show(context: Context) {
            context.startActivity(Intent(context, LoginOneActivity::class.java))
        }
    }
}
