/*
 * Gives the chat history screen its essential style: its own layout, a toolbar and status bar
 * styled from the menu controller, and a placeholder tinted with the brand color. Loading and list
 * handling stay in BaseChatHistoryFragment.
 */
package com.ralvevex.app7018.fragment.chat.history

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7018.util.extension.android.view

class BlueberryChatHistoryFragment : BaseChatHistoryFragment() {

    private val statusBar: View by view(R.id.statusBar)
    private val toolbar: Toolbar by view(R.id.toolbar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Styling runs after super.onViewCreated, so the base class sets up the view first.
        super.onViewCreated(view, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        placeholder.setColor(menuController.brandColor)
    }

    /**
     * A null title is passed to the toolbar as is.
     */
    override fun setTitle(title: String?) {
        toolbar.title = title
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_blueberry_chat_history
    }

    companion object {
        fun newInstance(): BlueberryChatHistoryFragment {
            return BlueberryChatHistoryFragment()
        }
    }
}
