/*
 * Video-hosting feed view that inherits all behaviour from its base class and only chooses its
 * layout resource; @JvmOverloads generates the constructors needed for XML inflation.
 */
package com.ralvevex.app7018.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app7018.R
import com.ralvevex.app7018.view.feed.BaseFeedVideoHostingView

class SubstanceFeedVideoHostingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                              defStyleAttr: Int = 0) : BaseFeedVideoHostingView(
  context, attrs, defStyleAttr) {
  override fun getLayoutId(): Int = R.layout.feed_video_hosting_substance_layout
}
