/*
 * Abstract feed row for posts with several attachments. init finds the comment, collage and ogi
 * views, and bindModel passes the description to the comment and the attachment list to the
 * collage view. It then restores the comment's expand state.
 */
package com.ralvevex.app7018.view.feed

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.feed.FeedModel
import com.ralvevex.app7018.view.ExpandableTextView
import com.ralvevex.app7018.view.collage.BaseCollageView

abstract class BaseFeedMultipleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        BaseFeedView(context, attrs, defStyleAttr) {

    private lateinit var commentView: ExpandableTextView
    private lateinit var baseCollageView: BaseCollageView

    override fun init() {
        super.init()

        commentView = findViewById(R.id.comment)
        baseCollageView = findViewById(R.id.collage_view)
        ogiView = this.findViewById(R.id.ogi_view)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)

        commentView.setText(model.description)
        // The collage gets the menu controller before its attachments. The attachments must be
        // non-null, or the next line throws.
        baseCollageView.setMenuController(menuController)
        baseCollageView.setAttachments(model.attachments!!)

        commentView.restoreExpand()
    }
}
