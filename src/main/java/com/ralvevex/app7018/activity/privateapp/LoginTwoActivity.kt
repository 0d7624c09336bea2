/*
 * Login screen variant that uses the brand gradient instead of a single colour: the root view gets
 * a gradient background and the login button a matching gradient background.
 */
package com.ralvevex.app7018.activity.privateapp

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import com.ralvevex.app7018.util.extension.android.colorizeBackgroundGradientView
import com.ralvevex.app7018.util.stylefactory.substanceButtonBg

class LoginTwoActivity : PrivateLoginActivity() {

    override fun decorate(root: View, loginButton: Button) {
        root.colorizeBackgroundGradientView(brandGradient)
        loginButton.background = substanceButtonBg(resources, brandGradient)
    }

    companion object {
        fun show(context: Context) {
            context.startActivity(Intent(context, LoginTwoActivity::class.java))
        }
    }
}
