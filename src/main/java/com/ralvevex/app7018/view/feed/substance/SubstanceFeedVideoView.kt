/*
 * Feed video view that adds nothing to its base class except the layout resource returned by
 * getLayoutId, which selects this variant's layout file.
 */
package com.ralvevex.app7018.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app7018.R
import com.ralvevex.app7018.view.feed.BaseFeedVideoView

class SubstanceFeedVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                       defStyleAttr: Int = 0) : BaseFeedVideoView(context, attrs,
  defStyleAttr) {

  override fun getLayoutId(): Int = R.layout.feed_video_substance_layout
}
