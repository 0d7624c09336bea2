/*
 * Supplies a chat search screen variant that provides its own layout, toolbar title handling and
 * toolbar and status bar styling on top of the shared search fragment.
 */
package com.ralvevex.app7018.fragment.chat.search

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.initEssentialStyleToolbarAndStatusBar

class BlueberryChatSearchFragment : BaseChatSearchFragment() {
    companion object {
        fun newInstance(): BlueberryChatSearchFragment {
            return BlueberryChatSearchFragment()
        }
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Styles the toolbar and the layout's status bar view before the base class runs its own
        // view setup.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, requireView().findViewById(R.id.statusBar))
        super.onViewCreated(view, savedInstanceState)
    }

    @LayoutRes
    override val layoutResId = R.layout.fragment_chat_search_blueberry
}
