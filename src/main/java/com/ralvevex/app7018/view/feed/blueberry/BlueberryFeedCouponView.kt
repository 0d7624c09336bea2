/*
 * Blueberry-styled coupon item for the feed that uses its own layout and, each time a model is
 * bound, restyles the copy button with the menu brand color.
 */
package com.ralvevex.app7018.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.feed.FeedModel
import com.ralvevex.app7018.util.stylefactory.blueberryBorderedButtonBg
import com.ralvevex.app7018.util.stylefactory.borderedButtonTextColor
import com.ralvevex.app7018.view.feed.BaseFeedCouponView

class BlueberryFeedCouponView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseFeedCouponView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int {
        return R.layout.feed_coupon_blueberry_layout
    }

    override fun bindModel(model: FeedModel) {
        // Base binding runs first, so the brand background and text color set below are the last
        // ones applied to copyBtn.
        super.bindModel(model)

        val brandColor = menuController.brandColor
        copyBtn.background = copyBtn.resources.blueberryBorderedButtonBg(brandColor)
        copyBtn.setTextColor(brandColor.borderedButtonTextColor())
    }
}
