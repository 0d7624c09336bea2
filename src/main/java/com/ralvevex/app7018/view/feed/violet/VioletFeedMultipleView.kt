/*
 * Multiple-item feed view that only supplies feed_multiple_violet_layout through getLayoutId();
 * BaseFeedMultipleView does all of the binding.
 */
package com.ralvevex.app7018.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app7018.R
import com.ralvevex.app7018.view.feed.BaseFeedMultipleView

class VioletFeedMultipleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseFeedMultipleView(context, attrs, defStyleAttr) {

    override fun getLayoutId() = R.layout.feed_multiple_violet_layout

}
