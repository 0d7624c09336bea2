/*
 * Gives the blueberry-styled new-post OG tag view its own layout by overriding getLayoutId; every
 * other behavior comes unchanged from BaseNewPostOgView.
 */
package com.ralvevex.app7018.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app7018.R
import com.ralvevex.app7018.view.feed.BaseNewPostOgView

class BlueberryNewPostOgView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
    BaseNewPostOgView(context, attrs, defStyleAttr) {
    
    override fun getLayoutId(): Int {
        return R.layout.og_tag_new_post_blueberry_layout
    }
}
