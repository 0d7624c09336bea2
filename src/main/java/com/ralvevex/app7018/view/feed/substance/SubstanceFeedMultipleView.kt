/*
 * Gives the substance-styled multiple-item feed view its own layout through getLayoutId; every
 * other behavior comes unchanged from BaseFeedMultipleView.
 */
package com.ralvevex.app7018.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app7018.R
import com.ralvevex.app7018.view.feed.BaseFeedMultipleView

class SubstanceFeedMultipleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
    BaseFeedMultipleView(context, attrs, defStyleAttr) {
    
    override fun getLayoutId(): Int {
        return R.layout.feed_multiple_substance_layout
    }
}
