/*
 * Gives the blueberry-styled news OG tag view its own layout through getLayoutId; every other
 * behavior is inherited unchanged from BaseOgiView.
 */
package com.ralvevex.app7018.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app7018.R
import com.ralvevex.app7018.view.feed.BaseOgiView

class BlueberryOgiView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
    BaseOgiView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int {
        return R.layout.og_tag_news_blueberry_layout
    }
}
