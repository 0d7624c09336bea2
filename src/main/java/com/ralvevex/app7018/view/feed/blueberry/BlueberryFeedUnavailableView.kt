/*
 * Blueberry-styled view for an unavailable feed item that supplies its layout and styles the login
 * button it receives with the menu brand color.
 */
package com.ralvevex.app7018.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.stylefactory.blueberryBorderedButtonBg
import com.ralvevex.app7018.util.stylefactory.borderedButtonTextColor
import com.ralvevex.app7018.view.feed.BaseFeedUnavailableView

class BlueberryFeedUnavailableView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseFeedUnavailableView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int {
        return R.layout.feed_unavailable_blueberry_layout
    }

    override fun initLoginButton(loginButton: TextView) {
        // The brand color is read once and used for both the bordered background and the text
        // color, so the two stay consistent.
        val brandColor = menuController.brandColor
        loginButton.background = loginButton.resources.blueberryBorderedButtonBg(brandColor)
        loginButton.setTextColor(brandColor.borderedButtonTextColor())
    }
}
