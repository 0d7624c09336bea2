/*
 * News tag view that differs from its base class only in the layout resource it reports, so any
 * other change belongs in the base view.
 */
package com.ralvevex.app7018.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app7018.R
import com.ralvevex.app7018.view.feed.BaseOgiView

class SubstanceOgiView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                 defStyleAttr: Int = 0) : BaseOgiView(context, attrs, defStyleAttr) {
  override fun getLayoutId(): Int = R.layout.og_tag_news_substance_layout
}
