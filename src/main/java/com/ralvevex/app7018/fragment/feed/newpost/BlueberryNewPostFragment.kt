/*
 * Blueberry-themed new-post screen that supplies its own layout and preview view. It colors the
 * send icon with the menu controller's brand color or with a fixed blue, depending on the
 * description text.
 */
package com.ralvevex.app7018.fragment.feed.newpost

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.feed.FeedModel
import com.ralvevex.app7018.util.extension.android.colorizeDrawable
import com.ralvevex.app7018.view.feed.BaseNewPostOgView
import com.ralvevex.app7018.view.feed.blueberry.BlueberryNewPostOgView

class BlueberryNewPostFragment : BaseEssentialStyleNewPostFragment() {

    override val layoutRes = R.layout.fragment_new_post_blueberry

    /**
     * Requires an attached fragment; context!! throws if it is called while context is null.
     */
    override fun getOgView(): BaseNewPostOgView = BlueberryNewPostOgView(context!!)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after super, so the brand color replaces the grey icon set by the base setup.
        sendImage.drawable.colorizeDrawable(menuController.brandColor)
    }

    /**
     * An empty description keeps the brand color. Any text, even a single space, switches to
     * blueberry blue.
     */
    override fun initSendImageColor(desc: String) {
        sendImage.drawable.colorizeDrawable(if (desc.isEmpty()) menuController.brandColor else
            ContextCompat.getColor(context!!, R.color.blueberry_blue_color))
    }

    companion object {
        @JvmStatic
        fun newInstance(editingFeed: FeedModel?) = BlueberryNewPostFragment().apply {
            arguments = Bundle().apply {
                putParcelable(EDITING_FEED_EXTRA, editingFeed)
            }
        }
    }
}
