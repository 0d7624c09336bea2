/*
 * Gives the substance-styled image feed item its own layout through getLayoutId; every other
 * behavior is inherited unchanged from BaseFeedImageView.
 */
package com.ralvevex.app7018.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app7018.R
import com.ralvevex.app7018.view.feed.BaseFeedImageView

class SubstanceFeedImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
    BaseFeedImageView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int {
        return R.layout.feed_image_substance_layout
    }
}
