/*
 * Adds an expandable description text to the shared feed item view. init() must run first so that
 * the text view exists, and each bindModel call replaces the text with the model's description and
 * then calls restoreExpand.
 */
package com.ralvevex.app7018.view.feed

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.feed.FeedModel
import com.ralvevex.app7018.view.ExpandableTextView

abstract class BaseFeedTextOnlyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseFeedView(context, attrs, defStyleAttr) {

    private lateinit var commentView: ExpandableTextView

    override fun init() {
        super.init()

        // Looked up after super.init(); bindModel before this point would throw on the lateinit
        // field.
        commentView = findViewById(R.id.comment)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)

        with(commentView) {
            setText(model.description)
            restoreExpand()
        }
    }
}
