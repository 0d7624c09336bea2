/*
 * Unavailable-post feed view that supplies feed_unavailable_violet_layout. In the initLoginButton
 * hook it sets the login button's text to the brand colour.
 */
package com.ralvevex.app7018.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.view.feed.BaseFeedUnavailableView

class VioletFeedUnavailableView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseFeedUnavailableView(context, attrs, defStyleAttr) {

    override fun initLoginButton(loginButton: TextView) {
        loginButton.setTextColor(menuController.brandColor)
    }

    override fun getLayoutId() = R.layout.feed_unavailable_violet_layout

}
