/*
 * Substance-styled product feed item that swaps in its own placeholder drawable, gives the buy
 * button a brand-gradient background and names the substance product layout.
 */
package com.ralvevex.app7018.view.feed.substance

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.stylefactory.substanceButtonBg
import com.ralvevex.app7018.view.feed.BaseFeedProductView

class SubstanceFeedProductView  @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
    BaseFeedProductView(context, attrs, defStyleAttr) {

    @DrawableRes
    override val placeholderId: Int = R.drawable.ic_substance_placeholder

    override fun initBuyButton(buyButton: TextView) {
        buyButton.background = substanceButtonBg(buyButton.resources, menuController.brandGradient)
    }

    override fun getLayoutId(): Int {
        return R.layout.feed_product_substance_layout
    }
}
