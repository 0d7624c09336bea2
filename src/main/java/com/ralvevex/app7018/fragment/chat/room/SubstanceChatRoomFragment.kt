/*
 * Chat room screen that uses its own toolbar layout, found by id in its layout resource, for the
 * base fragment's title and toolbar-setup overrides. After the base view setup, the message field
 * gets one padding size on every side and that toolbar starts collapsed.
 */
package com.ralvevex.app7018.fragment.chat.room

import android.os.Bundle
import android.view.View

import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.initSubstanceToolbar
import com.ralvevex.app7018.view.substance.SubstanceToolbarLayout

class SubstanceChatRoomFragment : BaseChatRoomFragment() {

    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun initToolbar() {
        // Hands the base menu controller and toolbar, together with this layout's toolbar, to the
        // shared setup helper.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEditTextPadding()
        substanceToolbar.collapseToolbar()
    }

    override val layoutResId = R.layout.fragment_chat_room_substance

    private fun initEditTextPadding() {
        // The same pixel size is used for all four sides.
        val editTextPadding = resources.getDimensionPixelSize(R.dimen.substance_chat_room_edit_text_padding)
        messageEdit.setPadding(editTextPadding, editTextPadding, editTextPadding, editTextPadding)
    }

    companion object {
        fun newInstance(conversationData: ChatConversationData) = SubstanceChatRoomFragment().apply {
            arguments = BaseChatRoomFragment.getChatConversationArgBundle(conversationData)
        }
    }
}
