/*
 * Substance-styled variant of the new-post screen built on BaseNewPostFragment. It supplies its
 * own layout, a two-column attachment grid, its own Open Graph preview view and a toolbar title
 * target. newInstance stores the post being edited, which may be null, in the arguments under
 * EDITING_FEED_EXTRA.
 */
package com.ralvevex.app7018.fragment.feed.newpost

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.feed.FeedModel
import com.ralvevex.app7018.util.initSubstanceToolbar
import com.ralvevex.app7018.view.feed.BaseNewPostOgView
import com.ralvevex.app7018.view.feed.substance.SubstanceNewPostPostOgView
import kotlinx.android.synthetic.main.fragment_new_post_substance.*
import timber.log.Timber

class SubstanceNewPostFragment : BaseNewPostFragment() {

    companion object {
        val TAG = SubstanceNewPostFragment::class.java.simpleName

        private const val ATTACHMENT_COLUMN_COUNT = 2

        @JvmStatic
        fun newInstance(editingFeed: FeedModel?): SubstanceNewPostFragment {
            val fragment = SubstanceNewPostFragment()
            val arguments = Bundle()

            arguments.putParcelable(EDITING_FEED_EXTRA, editingFeed)
            fragment.arguments = arguments

            return fragment
        }
    }

    override val layoutRes = R.layout.fragment_new_post_substance

    override fun createLayoutManager() = GridLayoutManager(context, ATTACHMENT_COLUMN_COUNT)

    /**
     * context!! throws if this is called while the fragment is not attached.
     */
    override fun getOgView(): BaseNewPostOgView = SubstanceNewPostPostOgView(context!!)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.v(TAG, "onViewCreated")

        // The send icon and toolbar are set up before the base class's onViewCreated runs.
        sendImage.setImageResource(R.drawable.ic_feed_post_substance)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)

        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The title is set on substanceToolbar, not on the plain toolbar passed to
     * initSubstanceToolbar.
     */
    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

}
