/*
 * Shows the shared events list in the substance style by overriding BaseEventsFragment with its
 * own layout, a SubstanceToolbarLayout, divider lines and a SubstanceEventAdapter. In
 * onViewCreated the base setup runs first. Then initSubstanceToolbar connects menuController, the
 * substance toolbar and the inherited toolbar. Titles go to the substance toolbar, not the plain
 * one, and the adapter receives the four listeners unchanged.
 */
package com.ralvevex.app7018.fragment.events.list

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app7018.recycler.adapter.event.list.SubstanceEventAdapter
import com.ralvevex.app7018.util.initSubstanceToolbar
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.view.substance.SubstanceToolbarLayout

internal class SubstanceEventsFragment : BaseEventsFragment() {

    /**
     * Bound through the view delegate to substance_toolbar; unlike the blueberry status bar it is
     * not private.
     */
    val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    companion object {
        // Fully qualified class name, so it never equals BlueberryEventsFragment.TAG.
        val TAG: String = SubstanceEventsFragment::class.java.name

        // Takes no arguments and attaches no arguments bundle.
        fun newInstance() = SubstanceEventsFragment()
    }

    override fun getLayoutRes(): Int = R.layout.fragment_events_substance

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Base setup has to finish before initSubstanceToolbar gets the inherited toolbar.
        super.onViewCreated(view, savedInstanceState)

        // Receives both toolbars, because the substance layout is set up alongside the plain
        // toolbar.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        // The title is set on substanceToolbar, so the inherited toolbar's own title is left
        // untouched here.
        substanceToolbar.setTitle(title)
    }

    override fun initRecycler() {
        super.initRecycler()

        // Vertical orientation draws a divider line below each row, after the base recycler setup.
        recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
    }

    override fun getRecyclerAdapter(menuController: MenuController,
                                    onEventItemClickListener: BaseEventAdapter.OnEventItemClickListener,
                                    onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                                    onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
                                    onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener): SubstanceEventAdapter {
        // Listener order must match the SubstanceEventAdapter constructor, because all four
        // parameters are listener interfaces.
        return SubstanceEventAdapter(menuController, onEventItemClickListener, onEventShareItemClickListener,
                onEventAttendItemClickListener, onEventLocationClickListener)
    }
}
