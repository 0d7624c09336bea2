/*
 * Shows a feed item as a thumbnail with an expandable description, and opens its first attachment
 * fullscreen in a web view when tapped. bindModel lets the base class bind first, then sets up the
 * thumbnail, the text and the click.
 */
package com.ralvevex.app7018.view.feed

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.FullscreenWebViewActivity
import com.ralvevex.app7018.model.feed.FeedModel
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.view.ExpandableTextView

abstract class BaseFeedVideoHostingView constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseFeedView(context, attrs, defStyleAttr) {

    private val imageView by view<ImageView>(R.id.imageView)
    private val text by view<ExpandableTextView>(R.id.text)

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        initWebView(model)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(model: FeedModel) {
        // Null or empty attachments give null here, so the placeholder image shows and taps do
        // nothing.
        val attachment = model.attachments?.firstOrNull()
        menuController.imageDownloader.downloadArtyGeekImage(imageView, attachment?.thumbnail, R.drawable.image_placeholder)
        text.setText(model.description)

        // Each bind replaces the listener, so a reused view opens the attachment captured from the
        // latest model.
        setOnClickListener {
            val urlAttachment = attachment ?: return@setOnClickListener
            if (urlAttachment.url != null) {
                FullscreenWebViewActivity.startMe(rootView.context, urlAttachment)
            }
        }
    }
}
