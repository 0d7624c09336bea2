/*
 * Substance-styled coupon feed item whose only changes are its layout and the look of the copy
 * button.
 */
package com.ralvevex.app7018.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.feed.FeedModel
import com.ralvevex.app7018.util.stylefactory.substanceButtonBg
import com.ralvevex.app7018.view.feed.BaseFeedCouponView

class SubstanceFeedCouponView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
    BaseFeedCouponView(context, attrs, defStyleAttr) {

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)

        // Runs after super.bindModel, so any background the base binding puts on copyBtn is
        // replaced by the brand-gradient one.
        copyBtn.background = substanceButtonBg(resources, menuController.brandGradient)
    }

    override fun getLayoutId(): Int {
        return R.layout.feed_coupon_substance_layout
    }
}
