/*
 * Presents the news feed in a white list with a violet divider drawn by LineDividerItemDecorator,
 * under the inherited toolbar and a status bar view. After the base view setup,
 * initEssentialStyleToolbarAndStatusBar styles both through menuController. The add-feed item
 * shows only when app settings allow posting, and choosing it opens the new-post screen.
 */
package com.ralvevex.app7018.fragment.feed.newsfeed

import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.initEssentialStyleToolbarAndStatusBar
import timber.log.Timber
import kotlin.jvm.JvmStatic

class VioletNewsFeedFragment: BaseNewsFeedFragment() {
    @LayoutRes
    override val layoutResId = R.layout.fragment_news_feed_violet

    @MenuRes
    override val menuResource = R.menu.menu_feed_violet

    companion object {
        val TAG: String = VioletNewsFeedFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(): VioletNewsFeedFragment {
            return VioletNewsFeedFragment()
        }
    }

    private val statusBar: View by view(R.id.statusBar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        recycler.setBackgroundColor(Color.WHITE)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.setTitle(title)
    }

    override fun itemDecoration(): RecyclerView.ItemDecoration {
        // context!! throws when the fragment is detached, so this must run only while it is
        // attached.
        return LineDividerItemDecorator(ContextCompat.getDrawable(context!!, R.drawable.divider_feed_violet))
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val menuItem = menu.findItem(R.id.menu_item_add_feed)
        // Visibility is recomputed on every menu prepare. The menu must hold menu_item_add_feed,
        // because the helper takes a non-null MenuItem.
        hidePostFeedIfNeed(menuItem)
    }

    private fun hidePostFeedIfNeed(menuItem: MenuItem) {
        menuItem.isVisible = menuController.appConfigStorage.appSettings.canUserPostFeed
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_item_add_feed -> {
                Timber.v(SubstanceNewsFeedFragment.TAG, "onNewPostClicked")
                menuController.navigationController.goNewPost()
            }
        }
        // Falls through to super even after navigating, so the base class decides the return
        // value.
        return super.onOptionsItemSelected(item)
    }
}
