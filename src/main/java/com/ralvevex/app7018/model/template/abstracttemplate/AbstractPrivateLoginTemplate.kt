/*
 * Leaves it to each theme how the private login screen starts.
 */
package com.ralvevex.app7018.model.template.abstracttemplate

import android.content.Context

abstract class AbstractPrivateLoginTemplate {
    abstract fun startPrivateLoginActivity(context: Context)
}
