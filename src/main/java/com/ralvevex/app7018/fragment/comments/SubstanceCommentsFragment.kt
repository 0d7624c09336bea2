/*
 * Shows the comments screen in the substance style on top of BaseCommentsFragment, which supplies
 * menuController, toolbar and the view. Factories put either a feed model or a gallery album file
 * into the arguments. After the base setup, onViewCreated binds the substance toolbar and shows a
 * passed feed model's description. getBaseFeedView picks a substance feed view from the numeric
 * feed type.
 */
package com.ralvevex.app7018.fragment.comments

import android.os.Bundle
import android.view.View
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.feed.FeedModel
import com.ralvevex.app7018.model.gallery.albumfile.AlbumFile
import com.ralvevex.app7018.recycler.adapter.comment.BaseCommentAdapter
import com.ralvevex.app7018.recycler.adapter.comment.SubstanceCommentAdapter
import com.ralvevex.app7018.util.extension.model.feed.type
import com.ralvevex.app7018.util.initSubstanceToolbar
import com.ralvevex.app7018.view.ExpandableTextView
import com.ralvevex.app7018.view.feed.BaseFeedView
import com.ralvevex.app7018.view.feed.substance.SubstanceFeedBookingView
import com.ralvevex.app7018.view.feed.substance.SubstanceFeedCouponView
import com.ralvevex.app7018.view.feed.substance.SubstanceFeedEventView
import com.ralvevex.app7018.view.feed.substance.SubstanceFeedImageView
import com.ralvevex.app7018.view.feed.substance.SubstanceFeedMultipleView
import com.ralvevex.app7018.view.feed.substance.SubstanceFeedProductView
import com.ralvevex.app7018.view.feed.substance.SubstanceFeedTextOnlyView
import com.ralvevex.app7018.view.feed.substance.SubstanceFeedUnavailableView
import com.ralvevex.app7018.view.feed.substance.SubstanceFeedVideoHostingView
import com.ralvevex.app7018.view.feed.substance.SubstanceFeedVideoView
import com.ralvevex.app7018.view.substance.SubstanceToolbarLayout

class SubstanceCommentsFragment : BaseCommentsFragment() {

    /**
     * The layout must contain the substanceToolbar and comment views that are looked up below.
     */
    override val layoutRes: Int
        get() = R.layout.fragment_comments_substance

    override val commentAdapter: BaseCommentAdapter
        get() = SubstanceCommentAdapter(menuController)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This works only after super has created the view, because requireView throws if no view
        // exists.
        val toolbarLayout = requireView().findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar)
        initSubstanceToolbar(menuController, toolbarLayout, toolbar)

        // Only the feed-model argument is read, so a fragment built from a gallery item leaves the
        // comment text untouched.
        setExpandableViewContent(arguments)
    }

    private fun setExpandableViewContent(arguments: Bundle?) {
        arguments?.run {
            val feedModel = getParcelable<FeedModel>(EXTRA_FEED_MODEL)
            feedModel?.description
                ?.let {
                    requireView().findViewById<ExpandableTextView>(R.id.comment).setText(it)
                }
        }
    }

    override fun setToolbarTitle(title: String) {
        // The toolbar is looked up on each call, so setting the title while there is no view makes
        // requireView throw.
        val toolbarLayout = requireView().findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar)
        toolbarLayout.setTitle(title)
    }

    /**
     * The code depends on the account state as well as the model. Codes 4 and 5 share the product
     * view and 7 and 11 share the video-hosting view, so a code of 11 yields
     * SubstanceFeedVideoHostingView. Any code outside 0 to 11 throws IllegalArgumentException, and
     * context!! throws if the fragment is detached.
     */
    override fun getBaseFeedView(feedModel: FeedModel): BaseFeedView {
        val isAccountExist = menuController.accountManager.isAccountExist()
        return when (feedModel.type(isAccountExist)) {
            0 -> SubstanceFeedTextOnlyView(context!!).setMenuController(menuController)
            1 -> SubstanceFeedImageView(context!!).setMenuController(menuController)
            2 -> SubstanceFeedVideoView(context!!).setMenuController(menuController)
            3 -> SubstanceFeedMultipleView(context!!).setMenuController(menuController)
            4, 5 -> SubstanceFeedProductView(context!!).setMenuController(menuController)
            6 -> SubstanceFeedUnavailableView(context!!).setMenuController(menuController)
            7, 11 -> SubstanceFeedVideoHostingView(context!!).setMenuController(menuController)
            8 -> SubstanceFeedBookingView(context!!).setMenuController(menuController)
            9 -> SubstanceFeedEventView(context!!).setMenuController(menuController)
            10 -> SubstanceFeedCouponView(context!!).setMenuController(menuController)
            else -> throw IllegalArgumentException("Feed type is not support")
        }
    }

    companion object {
        /**
         * Keeps the feed model in the arguments under EXTRA_FEED_MODEL, which the framework
         * restores when the fragment is recreated.
         */
        @JvmStatic
        fun newInstance(feedModel: FeedModel): SubstanceCommentsFragment {
            val fragment = SubstanceCommentsFragment()
            val bundle = Bundle().apply {
                putParcelable(EXTRA_FEED_MODEL, feedModel)
            }
            fragment.arguments = bundle

            return fragment
        }

        /**
         * Stores only the album file under EXTRA_GALLERY_ITEM, so setExpandableViewContent finds
         * no feed model.
         */
        @JvmStatic
        fun newInstance(galleryItem : AlbumFile) : SubstanceCommentsFragment {
            val fragment = SubstanceCommentsFragment()
            val bundle = Bundle().apply {
                putParcelable(EXTRA_GALLERY_ITEM, galleryItem)
            }
            fragment.arguments = bundle

            return fragment
        }
    }
}
