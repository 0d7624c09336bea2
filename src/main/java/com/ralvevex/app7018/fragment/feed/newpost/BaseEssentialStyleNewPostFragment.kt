/*
 * Gives new-post screens a shared setup: a grey send icon, a toolbar and status bar styled through
 * the menu controller, and a horizontal list layout.
 */
package com.ralvevex.app7018.fragment.feed.newpost

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.initEssentialStyleToolbarAndStatusBar

abstract class BaseEssentialStyleNewPostFragment : BaseNewPostFragment() {

    protected val statusBar by view<View>(R.id.status_bar)

    override fun createLayoutManager(): LinearLayoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

    /**
     * The grey icon and toolbar styling are applied before the base setup runs, so a subclass that
     * calls super first, as BlueberryNewPostFragment does, can recolor the icon afterwards.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        sendImage.setImageResource(R.drawable.ic_send_grey)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        super.onViewCreated(view, savedInstanceState)
    }

    internal override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }
}
