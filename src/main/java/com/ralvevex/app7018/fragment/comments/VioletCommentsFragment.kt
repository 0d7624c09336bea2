/*
 * Shows the comments screen in the violet style on top of BaseCommentsFragment, with a plain
 * toolbar title and brand-colored widgets. The post icon's color follows whether any text has been
 * typed. After the base setup, onViewCreated styles the toolbar and status bar, paints the
 * widgets, attaches the text watcher, adds row dividers and shows a passed feed description. Two
 * factories fill the arguments with either a feed model or a gallery album file.
 */
package com.ralvevex.app7018.fragment.comments

import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.feed.FeedModel
import com.ralvevex.app7018.model.gallery.albumfile.AlbumFile
import com.ralvevex.app7018.recycler.adapter.comment.BaseCommentAdapter
import com.ralvevex.app7018.recycler.adapter.comment.VioletCommentAdapter
import com.ralvevex.app7018.util.extension.android.colorizeDrawable
import com.ralvevex.app7018.util.extension.model.feed.type
import com.ralvevex.app7018.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7018.util.listener.SimpleTextWatcher
import com.ralvevex.app7018.view.ExpandableTextView
import com.ralvevex.app7018.view.feed.BaseFeedView
import com.ralvevex.app7018.view.feed.violet.VioletFeedBookingView
import com.ralvevex.app7018.view.feed.violet.VioletFeedCouponView
import com.ralvevex.app7018.view.feed.violet.VioletFeedEventView
import com.ralvevex.app7018.view.feed.violet.VioletFeedImageView
import com.ralvevex.app7018.view.feed.violet.VioletFeedMultipleView
import com.ralvevex.app7018.view.feed.violet.VioletFeedProductView
import com.ralvevex.app7018.view.feed.violet.VioletFeedTextOnlyView
import com.ralvevex.app7018.view.feed.violet.VioletFeedUnavailableView
import com.ralvevex.app7018.view.feed.violet.VioletFeedVideoHostingView
import com.ralvevex.app7018.view.feed.violet.VioletFeedVideoView

class VioletCommentsFragment : BaseCommentsFragment() {

    @LayoutRes override val layoutRes = R.layout.fragment_comments_violet

    /**
     * Because of lazy, the adapter is built on the first read and that same instance is reused
     * afterwards.
     */
    override val commentAdapter: BaseCommentAdapter by lazy { VioletCommentAdapter(menuController) }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = this.toolbar
        val statusBarView = requireView().findViewById<View>(R.id.statusBar)

        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBarView)

        // paintViews gives the post icon the brand color, which is the same color the watcher
        // picks for empty text. The icon is therefore correct before any typing.
        paintViews()
        initTextChangeListener()
        recycler.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        // Only a feed model with a non-null description changes the comment text; a gallery-item
        // argument leaves it as it is.
        arguments?.apply {
            val feedModel: FeedModel? = getParcelable(EXTRA_FEED_MODEL)
            feedModel?.description?.let {
                requireView().findViewById<ExpandableTextView>(R.id.comment).setText(it)
            }
        }
    }

    private fun initTextChangeListener() {
        // Recolors the post icon after every edit: empty text gives brandColor and any text gives
        // blueberry_blue_color. Typing one letter switches the icon to that color, and deleting
        // the letter switches it back. context!! throws if this fires while the fragment is
        // detached.
        commentEditView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // The drawable is read on each change, so the color goes to whichever drawable
                // postCommentView holds at that moment.
                val drawable = postCommentView.drawable
                val color =
                    if (s.isEmpty()) {
                        menuController.brandColor
                    } else {
                        ContextCompat.getColor(context!!, R.color.blueberry_blue_color)
                    }

                drawable.colorizeDrawable(color)
            }
        })
    }

    private fun paintViews() {
        // Applies the brand color to the progress spinner, the post icon and the show-more text.
        val mainColor = menuController.brandColor
        progressBar.getIndeterminateDrawable().colorizeDrawable(mainColor)
        postCommentView.drawable.colorizeDrawable(mainColor)
        showMore.setTextColor(mainColor)
    }

    /**
     * Uses the same code-to-view mapping as the substance screen: 4 and 5 give the product view, 7
     * and 11 give the video-hosting view, and any other code outside 0 to 11 throws
     * IllegalArgumentException. The code also depends on whether an account exists.
     */
    override fun getBaseFeedView(feedModel: FeedModel): BaseFeedView {
        val isAccountExist = menuController.accountManager.isAccountExist()

        return when (feedModel.type(isAccountExist)) {
            0 -> VioletFeedTextOnlyView(context!!).setMenuController(menuController)
            1 -> VioletFeedImageView(context!!).setMenuController(menuController)
            2 -> VioletFeedVideoView(context!!).setMenuController(menuController)
            3 -> VioletFeedMultipleView(context!!).setMenuController(menuController)
            4, 5 -> VioletFeedProductView(context!!).setMenuController(menuController)
            6 -> VioletFeedUnavailableView(context!!).setMenuController(menuController)
            7, 11 -> VioletFeedVideoHostingView(context!!).setMenuController(menuController)
            8 -> VioletFeedBookingView(context!!).setMenuController(menuController)
            9 -> VioletFeedEventView(context!!).setMenuController(menuController)
            10 -> VioletFeedCouponView(context!!).setMenuController(menuController)
            else -> throw IllegalArgumentException("Feed type is not supported")
        }
    }

    companion object {
        /**
         * Holds the simple class name, computed once when the companion is loaded.
         */
        val TAG: String = VioletCommentsFragment::class.java.simpleName

        /**
         * Puts the feed model under EXTRA_FEED_MODEL so onViewCreated can show its description;
         * the framework restores the arguments when the fragment is recreated.
         */
        @JvmStatic
        fun newInstance(feedModel: FeedModel): VioletCommentsFragment {
            val fragment = VioletCommentsFragment()
            val bundle = Bundle().apply {
                putParcelable(EXTRA_FEED_MODEL, feedModel)
            }
            fragment.arguments = bundle

            return fragment
        }

        /**
         * Stores only the album file, so onViewCreated shows no feed description.
         */
        @JvmStatic
        fun newInstance(galleryItem : AlbumFile) : VioletCommentsFragment {
            val fragment = VioletCommentsFragment()
            val bundle = Bundle().apply {
                putParcelable(EXTRA_GALLERY_ITEM, galleryItem)
            }
            fragment.arguments = bundle

            return fragment
        }
    }
}
