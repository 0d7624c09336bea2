/*
 * Coupon feed view that supplies feed_coupon_violet_layout through getLayoutId(). After the base
 * class has bound a model, it sets the copy button's text to the menu controller's brand colour.
 */
package com.ralvevex.app7018.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.feed.FeedModel
import com.ralvevex.app7018.view.feed.BaseFeedCouponView

class VioletFeedCouponView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseFeedCouponView(context, attrs, defStyleAttr) {

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        copyBtn.setTextColor(menuController.brandColor)
    }

    override fun getLayoutId() = R.layout.feed_coupon_violet_layout

}
