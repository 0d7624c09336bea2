/*
 * Adds a login button to the shared feed item view. The button's tap opens login sign-in through
 * the menu controller inherited from BaseFeedView. Each bindModel call passes the button to
 * initLoginButton, which does nothing here unless a subclass overrides it.
 */
package com.ralvevex.app7018.view.feed

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.feed.FeedModel

abstract class BaseFeedUnavailableView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseFeedView(context, attrs, defStyleAttr) {

    private lateinit var loginButton: TextView

    override fun init() {
        super.init()

        loginButton = findViewById(R.id.login_button)
        // Wired once in init rather than per bind, so the navigation target does not depend on the
        // bound model.
        loginButton.setOnClickListener { menuController.navigationController.goLoginSignIn() }
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)

        // Runs after the base bind has finished.
        initLoginButton(loginButton)
    }

    // Hook for subclasses to customize the login button on each bind
    protected open fun initLoginButton(loginButton: TextView) {
    }
}
