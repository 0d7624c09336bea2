/*
 * Feed-unavailable view variant that inherits its base class behaviour and supplies only its own
 * layout and a background for the login button.
 */
package com.ralvevex.app7018.view.feed.substance

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.stylefactory.substanceButtonBg
import com.ralvevex.app7018.view.feed.BaseFeedUnavailableView

class SubstanceFeedUnavailableView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                             defStyleAttr: Int = 0) : BaseFeedUnavailableView(context,
  attrs, defStyleAttr) {

  override fun initLoginButton(loginButton: TextView) {
    // The background is built from the button's resources and the menu controller's brand
    // gradient, read each time this method runs.
    loginButton.background = substanceButtonBg(loginButton.resources, menuController.brandGradient)
  }

  override fun getLayoutId(): Int = R.layout.feed_unavailable_substance_layout
}
