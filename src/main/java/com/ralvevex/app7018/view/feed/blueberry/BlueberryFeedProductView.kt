/*
 * Blueberry-styled product item for the feed that gives its layout and placeholder drawable, and
 * styles the buy button it is handed with the menu brand color.
 */
package com.ralvevex.app7018.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.stylefactory.blueberryBorderedButtonBg
import com.ralvevex.app7018.util.stylefactory.borderedButtonTextColor
import com.ralvevex.app7018.view.feed.BaseFeedProductView

class BlueberryFeedProductView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseFeedProductView(context, attrs, defStyleAttr) {

    @DrawableRes override val placeholderId = R.drawable.ic_blueberry_placeholder

    override fun getLayoutId(): Int {
        return R.layout.feed_product_blueberry_layout
    }

    /**
     * Works on the button passed in rather than a field, setting a bordered background and a
     * matching text color derived from the same brand color.
     */
    override fun initBuyButton(buyButton: TextView) {
        val brandColor = menuController.brandColor
        buyButton.background = buyButton.resources.blueberryBorderedButtonBg(brandColor)
        buyButton.setTextColor(brandColor.borderedButtonTextColor())
    }
}
