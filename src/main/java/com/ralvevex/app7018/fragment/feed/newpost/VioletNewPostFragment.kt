/*
 * Violet-styled new-post screen built on BaseEssentialStyleNewPostFragment. It supplies its own
 * layout and link-preview view, shows the stored account's user name, and tints the send icon grey
 * or green depending on whether the description is empty. newInstance packs an optional feed to
 * edit into the fragment arguments under EDITING_FEED_EXTRA.
 */
package com.ralvevex.app7018.fragment.feed.newpost

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.account.acountmodel.userName
import com.ralvevex.app7018.model.feed.FeedModel
import com.ralvevex.app7018.util.extension.android.colorizeDrawable
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.view.feed.BaseNewPostOgView
import com.ralvevex.app7018.view.feed.violet.VioletNewPostOgView

class VioletNewPostFragment : BaseEssentialStyleNewPostFragment() {

    private val userNameView by view<TextView>(R.id.userName)

    override val layoutRes: Int = R.layout.fragment_new_post_violet

    override fun getOgView(): BaseNewPostOgView = VioletNewPostOgView(context!!)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The send icon starts grey, the same colour initSendImageColor uses for an empty
        // description.
        sendImage.drawable.colorizeDrawable(ContextCompat.getColor(context!!, R.color.violet_grey))

        val account = menuController.accountManager.restoreAccount()
        // Falls back to the UNKNOWN string when no account is restored or userName() returns null.
        val userName = account?.userName() ?: getString(R.string.UNKNOWN)
        userNameView.text = userName
    }

    override fun initSendImageColor(desc: String) {
        // An empty description gives violet_grey and any text gives violet_green, so "" is grey
        // and "a" is green. The value held is the resolved colour, not a resource id.
        val colorId = if (desc.isEmpty()) {
            ContextCompat.getColor(context!!, R.color.violet_grey)
        } else {
            ContextCompat.getColor(context!!, R.color.violet_green)
        }
        sendImage.drawable.colorizeDrawable(colorId)
    }

    companion object {
        @JvmStatic
        fun newInstance(editingFeed: FeedModel?): VioletNewPostFragment {
            val fragment = VioletNewPostFragment()
            val args = Bundle()
            // A null editingFeed is stored as-is under EDITING_FEED_EXTRA.
            args.putParcelable(EDITING_FEED_EXTRA, editingFeed)
            fragment.arguments = args
            return fragment
        }
    }
}
