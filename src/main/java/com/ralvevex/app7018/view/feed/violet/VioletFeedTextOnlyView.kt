/*
 * Text-only feed view that changes nothing in BaseFeedTextOnlyView except the layout it returns,
 * feed_text_only_violet_layout.
 */
package com.ralvevex.app7018.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app7018.R
import com.ralvevex.app7018.view.feed.BaseFeedTextOnlyView

class VioletFeedTextOnlyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseFeedTextOnlyView(context, attrs, defStyleAttr) {

    override fun getLayoutId() = R.layout.feed_text_only_violet_layout

}
