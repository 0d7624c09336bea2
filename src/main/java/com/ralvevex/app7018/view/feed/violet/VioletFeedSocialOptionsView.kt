/*
 * Social options row that supplies feed_social_options_violet_layout. It also gives the base class
 * the drawables it asks for as likedDrawable and unlikedDrawable: ic_feed_liked and
 * ic_feed_unliked.
 */
package com.ralvevex.app7018.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import com.ralvevex.app7018.R
import com.ralvevex.app7018.view.feed.BaseFeedSocialOptionsView

class VioletFeedSocialOptionsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseFeedSocialOptionsView(context, attrs, defStyleAttr) {

    @DrawableRes
    override val likedDrawable: Int = R.drawable.ic_feed_liked

    @DrawableRes
    override val unlikedDrawable: Int = R.drawable.ic_feed_unliked

    override fun getLayoutId() = R.layout.feed_social_options_violet_layout

}
