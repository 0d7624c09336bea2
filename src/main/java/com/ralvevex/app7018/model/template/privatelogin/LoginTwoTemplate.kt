/*
 * Starts the private login flow by calling LoginTwoActivity.show with the caller's context and
 * returning whatever show returns.
 */
package com.ralvevex.app7018.model.template.privatelogin

import android.content.Context

import com.ralvevex.app7018.activity.privateapp.LoginTwoActivity
import com.ralvevex.app7018.model.template.abstracttemplate.AbstractPrivateLoginTemplate

class LoginTwoTemplate : AbstractPrivateLoginTemplate() {

    override fun startPrivateLoginActivity(context: Context) = LoginTwoActivity.show(context)
}
