/*
 * Gives the blueberry-styled video feed item its own layout by overriding getLayoutId; every other
 * behavior is inherited unchanged from BaseFeedVideoView.
 */
package com.ralvevex.app7018.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app7018.R
import com.ralvevex.app7018.view.feed.BaseFeedVideoView

class BlueberryFeedVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
    BaseFeedVideoView(context, attrs, defStyleAttr) {
    
    override fun getLayoutId(): Int {
        return R.layout.feed_video_blueberry_layout
    }
}
