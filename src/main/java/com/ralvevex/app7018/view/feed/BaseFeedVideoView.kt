/*
 * Base for feed views that expose an animated like image, as AnimatedLikeViewProvider requires;
 * the view() delegate finds it by the id animated_like, and subclasses supply everything else.
 */
package com.ralvevex.app7018.view.feed

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.AnimatedLikeViewProvider
import com.ralvevex.app7018.util.extension.android.view

abstract class BaseFeedVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        BaseFeedView(context, attrs, defStyleAttr), AnimatedLikeViewProvider {

    override val animatedLikeView: ImageView by view(R.id.animated_like)
}
