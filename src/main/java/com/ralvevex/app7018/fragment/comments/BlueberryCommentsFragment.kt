/*
 * A comments screen in the blueberry style. It is built from either a FeedModel or an AlbumFile,
 * stored in its arguments. After the base view setup, it styles the toolbar and status bar and
 * tints the progress bar, post button and show-more text with the brand colour. It also shows the
 * feed description in an expandable text view. getBaseFeedView turns the numeric feed type into a
 * concrete blueberry feed view. Each view is given the menuController.
 */
package com.ralvevex.app7018.fragment.comments

import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.core.content.ContextCompat
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.feed.FeedModel
import com.ralvevex.app7018.model.gallery.albumfile.AlbumFile
import com.ralvevex.app7018.recycler.adapter.comment.BlueberryCommentAdapter
import com.ralvevex.app7018.util.extension.android.colorizeDrawable
import com.ralvevex.app7018.util.extension.model.feed.type
import com.ralvevex.app7018.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7018.util.listener.SimpleTextWatcher
import com.ralvevex.app7018.view.ExpandableTextView
import com.ralvevex.app7018.view.feed.BaseFeedView
import com.ralvevex.app7018.view.feed.blueberry.BlueberryFeedBookingView
import com.ralvevex.app7018.view.feed.blueberry.BlueberryFeedCouponView
import com.ralvevex.app7018.view.feed.blueberry.BlueberryFeedEventView
import com.ralvevex.app7018.view.feed.blueberry.BlueberryFeedImageView
import com.ralvevex.app7018.view.feed.blueberry.BlueberryFeedMultipleView
import com.ralvevex.app7018.view.feed.blueberry.BlueberryFeedProductView
import com.ralvevex.app7018.view.feed.blueberry.BlueberryFeedTextOnlyView
import com.ralvevex.app7018.view.feed.blueberry.BlueberryFeedUnavailableView
import com.ralvevex.app7018.view.feed.blueberry.BlueberryFeedVideoHostingView
import com.ralvevex.app7018.view.feed.blueberry.BlueberryFeedVideoView

class BlueberryCommentsFragment : BaseCommentsFragment() {

    companion object {
        /**
         * Each factory stores only one parcelable, so a fragment has either EXTRA_FEED_MODEL or
         * EXTRA_GALLERY_ITEM in its arguments, never both.
         */
        @JvmStatic
        fun newInstance(feedModel: FeedModel): BlueberryCommentsFragment {
            val friendsFragment = BlueberryCommentsFragment()
            val bundle = Bundle()
            bundle.putParcelable(EXTRA_FEED_MODEL, feedModel)
            friendsFragment.arguments = bundle
            return friendsFragment
        }

        @JvmStatic
        fun newInstance(galleryItem: AlbumFile): BlueberryCommentsFragment {
            val friendsFragment = BlueberryCommentsFragment()
            val bundle = Bundle()
            bundle.putParcelable(EXTRA_GALLERY_ITEM, galleryItem)
            friendsFragment.arguments = bundle
            return friendsFragment
        }

        val TAG = BlueberryCommentsFragment::class.java.simpleName
    }

    override val layoutRes: Int = R.layout.fragment_comments_blueberry

    /**
     * lazy builds the adapter on first access and reuses it for the rest of this fragment
     * instance.
     */
    override val commentAdapter: BlueberryCommentAdapter by lazy { BlueberryCommentAdapter(menuController) }

    override fun setToolbarTitle(title: String) {
        toolbar.setTitle(title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base-class views used below (toolbar, progressBar, postCommentView, showMore,
        // commentEditView) are touched only after super.onViewCreated has returned.
        super.onViewCreated(view, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, view.findViewById(R.id.statusBar))
        paintViews()
        initTextChangeListener()

        // This only applies when the fragment was built from a FeedModel. A gallery-item fragment,
        // or a feed with a null description, leaves the comment text as it is.
        arguments?.getParcelable<FeedModel>(EXTRA_FEED_MODEL)?.description?.let { description ->
            val expandableText = view.findViewById<ExpandableTextView>(R.id.comment)
            expandableText.setText(description)
        }
    }

    private fun initTextChangeListener() {
        commentEditView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // The resolved colors are not applied anywhere
                if (s.isEmpty()) {
                    menuController.brandColor
                } else {
                    // context!! throws if the watcher fires while the fragment is not attached.
                    ContextCompat.getColor(context!!, R.color.blueberry_blue_color)
                }
            }
        })
    }

    /**
     * Although the local is named blue, it holds menuController.brandColor, so all three views
     * take the brand colour.
     */
    private fun paintViews() {
        val blue = menuController.brandColor
        progressBar.indeterminateDrawable.colorizeDrawable(blue)
        postCommentView.drawable.colorizeDrawable(blue)
        showMore.setTextColor(blue)
    }

    override fun getBaseFeedView(feedModel: FeedModel): BaseFeedView {
        // The type also depends on whether an account exists, so the same feed can get a different
        // view for a guest than for a signed-in user. Example: type 4 or 5 gives a product view, 7
        // or 11 a video hosting view, and any value outside 0 to 11 throws
        // IllegalArgumentException. Every branch uses context!!, so this must be called only while
        // the fragment is attached.
        return when (feedModel.type(menuController.accountManager.isAccountExist())) {
            0 -> {
                BlueberryFeedTextOnlyView(context!!).setMenuController(menuController)
            }
            1 -> {
                BlueberryFeedImageView(context!!).setMenuController(menuController)
            }
            2 -> {
                BlueberryFeedVideoView(context!!).setMenuController(menuController)
            }
            3 -> {
                BlueberryFeedMultipleView(context!!).setMenuController(menuController)
            }
            4, 5 -> {
                BlueberryFeedProductView(context!!).setMenuController(menuController)
            }
            6 -> {
                BlueberryFeedUnavailableView(context!!).setMenuController(menuController)
            }
            7, 11 -> {
                BlueberryFeedVideoHostingView(context!!).setMenuController(menuController)
            }
            8 -> {
                BlueberryFeedBookingView(context!!).setMenuController(menuController)
            }
            9 -> {
                BlueberryFeedEventView(context!!).setMenuController(menuController)
            }
            10 -> {
                BlueberryFeedCouponView(context!!).setMenuController(menuController)
            }
            else -> throw IllegalArgumentException("Feed type is not support")
        }
    }
}
