/*
 * A chat search screen that uses its own layout with a substance toolbar. Titles are written to
 * that toolbar layout. The toolbar is initialised before the base fragment's view setup runs.
 */
package com.ralvevex.app7018.fragment.chat.search

import android.os.Bundle
import android.view.View
import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.initSubstanceToolbar
import com.ralvevex.app7018.view.substance.SubstanceToolbarLayout

class SubstanceChatSearchFragment : BaseChatSearchFragment() {

    companion object {
        fun newInstance() = SubstanceChatSearchFragment()
    }

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This runs before super.onViewCreated, so the substance toolbar and toolbar are set up
        // before the base class's view setup.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The layout must contain R.id.substance_toolbar, because substanceToolbar is looked up by
     * that id.
     */
    override val layoutResId = R.layout.fragment_chat_search_substance
}
