/*
 * Gives the chat history screen its Substance style. After the base setup, the toolbar is built by
 * initSubstanceToolbar from the SubstanceToolbarLayout and the inner Toolbar. The placeholder
 * button takes the brand gradient rather than a single color. Only the layout and the title
 * handling differ from the base class.
 */
package com.ralvevex.app7018.fragment.chat.history

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.initSubstanceToolbar
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.view.substance.SubstanceToolbarLayout

class SubstanceChatHistoryFragment : BaseChatHistoryFragment() {

    /**
     * This wrapper layout and the plain toolbar are both needed by initSubstanceToolbar.
     */
    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val toolbar: Toolbar by view(R.id.toolbar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        placeholder.setButtonColor(menuController.brandGradient)
    }

    override fun setTitle(title: String?) {
        toolbar.title = title
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_substance_chat_history
    }

    companion object {
        fun newInstance(): SubstanceChatHistoryFragment {
            return SubstanceChatHistoryFragment()
        }
    }
}
