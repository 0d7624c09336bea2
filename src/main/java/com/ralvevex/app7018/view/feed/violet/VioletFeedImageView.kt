/*
 * Image feed view whose only change to BaseFeedImageView is the layout it supplies,
 * feed_image_violet_layout; all binding is inherited.
 */
package com.ralvevex.app7018.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app7018.R
import com.ralvevex.app7018.view.feed.BaseFeedImageView

class VioletFeedImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseFeedImageView(context, attrs, defStyleAttr) {

    override fun getLayoutId() = R.layout.feed_image_violet_layout

}
