/*
 * Feed screen variant that gives BaseNewsFeedFragment its own layout, menu and item spacing, and
 * sets up a new-post button. After base view setup it styles the toolbar and status bar. It shows
 * the button and tints it with the brand color only when the presenter allows posting. Clicks on
 * the button open the new-post screen through the navigation controller.
 */
package com.ralvevex.app7018.fragment.feed.newsfeed

import android.os.Bundle
import android.view.View

import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.recycler.decoration.VerticalSpaceItemDecoration
import com.ralvevex.app7018.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app7018.util.extension.android.setVisible

import timber.log.Timber

class BlueberryNewsFeedFragment : BaseNewsFeedFragment() {

    companion object {
        val TAG: String = BlueberryNewsFeedFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(): BlueberryNewsFeedFragment {
            return BlueberryNewsFeedFragment()
        }
    }

    /**
     * Found by id in the inflated layoutResId view, so both ids must exist in that layout.
     */
    private val statusBar: View by view(R.id.statusBar)
    private val newPostBtn: View by view(R.id.newPostButton)

    @MenuRes
    override val menuResource: Int = R.menu.menu_blueberry_cart
    @LayoutRes
    override val layoutResId: Int = R.layout.fragment_news_feed_blueberry

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Base setup runs first; the lines below use toolbar, presenter and menuController from
        // the base class.
        super.onViewCreated(view, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        // Visibility follows the canUserPostFeed setting, which the next line reads again.
        newPostBtn.setVisible(presenter.canUserPostFeed())
        if (presenter.canUserPostFeed()) {
            // The tint is applied only when the button is shown.
            newPostBtn.colorizeBackgroundShape(menuController.brandColor)
        }
        newPostBtn.setOnClickListener { onNewPostClicked(it) }
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun itemDecoration(): RecyclerView.ItemDecoration {
        // Adds vertical space between feed items in the list.
        return VerticalSpaceItemDecoration(context)
    }

    private fun onNewPostClicked(view: View) {
        Timber.v(TAG, "onNewPostClicked")
        // Navigation is handed to the shared navigation controller.
        menuController.navigationController.goNewPost()
    }
}
