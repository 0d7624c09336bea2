/*
 * Comment view that only supplies the blueberry comment layout to BaseCommentView, and all binding
 * is inherited.
 */
package com.ralvevex.app7018.view.comment

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app7018.R

class EssentialCommentView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        BaseCommentView(R.layout.comment_layout_blueberry, context, attrs, defStyleAttr)
