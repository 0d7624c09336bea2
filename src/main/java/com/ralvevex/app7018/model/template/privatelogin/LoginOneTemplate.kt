/*
 * Starts the private login flow by calling LoginOneActivity.show with the caller's context and
 * returning whatever show returns.
 */
package com.ralvevex.app7018.model.template.privatelogin

import android.content.Context

import com.ralvevex.app7018.activity.privateapp.LoginOneActivity
import com.ralvevex.app7018.model.template.abstracttemplate.AbstractPrivateLoginTemplate

class LoginOneTemplate : AbstractPrivateLoginTemplate() {

    override fun startPrivateLoginActivity(context: Context) = LoginOneActivity.show(context)
}
