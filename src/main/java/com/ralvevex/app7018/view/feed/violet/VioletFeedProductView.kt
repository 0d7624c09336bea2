/*
 * Product feed view that supplies feed_product_violet_layout and image_placeholder as its
 * placeholder. When the base class passes it the buy button through initBuyButton, it sets that
 * button's text to the brand colour.
 */
package com.ralvevex.app7018.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.ralvevex.app7018.R
import com.ralvevex.app7018.view.feed.BaseFeedProductView

class VioletFeedProductView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseFeedProductView(context, attrs, defStyleAttr) {

    @DrawableRes
    override val placeholderId: Int = R.drawable.image_placeholder

    override fun initBuyButton(buyButton: TextView) {
        buyButton.setTextColor(menuController.brandColor)
    }

    override fun getLayoutId() = R.layout.feed_product_violet_layout

}
