/*
 * New-post tag view whose only change from its base class is the layout id it returns;
 * @JvmOverloads provides the constructor overloads needed for XML inflation.
 */
package com.ralvevex.app7018.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app7018.R
import com.ralvevex.app7018.view.feed.BaseNewPostOgView

class SubstanceNewPostPostOgView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                           defStyleAttr: Int = 0) : BaseNewPostOgView(context, attrs,
  defStyleAttr) {
  override fun getLayoutId(): Int = R.layout.og_tag_new_post_substance_layout
}
