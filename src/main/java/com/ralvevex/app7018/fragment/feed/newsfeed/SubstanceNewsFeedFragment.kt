/*
 * Presents the news feed in a white list with a drawable divider between rows, under a
 * SubstanceToolbarLayout. After the base view setup, initSubstanceToolbar links menuController
 * with both the custom and the inherited toolbar, and titles go to the custom one. The add-feed
 * item shows only when app settings allow posting, and choosing it opens the new-post screen.
 */
package com.ralvevex.app7018.fragment.feed.newsfeed

import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.recyclerview.widget.DividerItemDecoration
import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.initSubstanceToolbar
import com.ralvevex.app7018.view.substance.SubstanceToolbarLayout
import timber.log.Timber
import kotlin.jvm.JvmStatic

class SubstanceNewsFeedFragment : BaseNewsFeedFragment() {
    @LayoutRes
    override val layoutResId = R.layout.fragment_news_feed_substance

    @MenuRes
    override val menuResource = R.menu.menu_feed_substance

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.si_toolbar)

    companion object {

        val TAG: String = SubstanceNewsFeedFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(): SubstanceNewsFeedFragment {
            return SubstanceNewsFeedFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)

        recycler.setBackgroundColor(Color.WHITE)
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun itemDecoration(): DividerItemDecoration {
        return DividerItemDecoration(context!!, DividerItemDecoration.VERTICAL).apply {
            // context!! throws when the fragment is detached, so this must run only while it is
            // attached.
            setDrawable(context!!.resources.getDrawable(R.drawable.recycler_substance_feed_line_divider))
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val menuItem = menu.findItem(R.id.menu_item_add_feed)
        // Visibility is recomputed on every menu prepare, so a changed canUserPostFeed shows at
        // the next prepare. The menu must contain this item, since the helper takes a non-null
        // MenuItem.
        hidePostFeedIfNeed(menuItem)
    }

    private fun hidePostFeedIfNeed(menuItem: MenuItem) {
        menuItem.isVisible = menuController.appConfigStorage.appSettings.canUserPostFeed
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_item_add_feed -> {
                Timber.v(TAG, "onNewPostClicked")
                menuController.navigationController.goNewPost()
            }
        }
        // The add-feed case still falls through to super, so it is not reported as consumed here
        // and the base class decides the result.
        return super.onOptionsItemSelected(item)
    }
}
