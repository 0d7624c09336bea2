/*
 * Gives the chat room screen its essential style: its layout, the toolbar title, the toolbar and
 * status bar styled through the menu controller, and the hint for the message field. newInstance
 * stores the conversation in the fragment arguments.
 */
package com.ralvevex.app7018.fragment.chat.room

import android.os.Bundle
import android.view.View

import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app7018.util.initEssentialStyleToolbarAndStatusBar

class BlueberryChatRoomFragment : BaseChatRoomFragment() {

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun initToolbar() {
        // The status bar is looked up through requireView() on each call, so this must run only
        // while the fragment's view exists.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, requireView().findViewById(R.id.statusBar))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMessageEditText()
    }

    private fun initMessageEditText() {
        messageEdit.setHint(R.string.TYPE_MESSAGE_HERE)
    }

    /**
     * This layout must contain the views found here by id, such as statusBar.
     */
    override val layoutResId = R.layout.fragment_chat_room_blueberry

    companion object {
        fun newInstance(conversationData: ChatConversationData): BlueberryChatRoomFragment {
            val fragment = BlueberryChatRoomFragment()
            fragment.arguments = getChatConversationArgBundle(conversationData)
            return fragment
        }
    }
}
