/*
 * Shows the shared events list in the blueberry style by overriding BaseEventsFragment with its
 * own layout, spacing decoration and BlueberryEventAdapter. In onViewCreated the base setup runs
 * first. Then menuController, the inherited toolbar and the local status bar view are styled
 * together. The adapter receives the four click listeners exactly as they are handed in.
 */
package com.ralvevex.app7018.fragment.events.list

import android.os.Bundle
import android.view.View

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app7018.recycler.adapter.event.list.BlueberryEventAdapter
import com.ralvevex.app7018.recycler.decoration.VerticalSpaceItemDecoration
import com.ralvevex.app7018.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7018.util.extension.android.view

internal class BlueberryEventsFragment : BaseEventsFragment() {

    /**
     * Bound through the view delegate to the status bar background; it is read only in
     * onViewCreated, once the layout has been inflated.
     */
    private val statusBar: View by view(R.id.bluberry_status_bar_background)

    companion object {
        // Fully qualified class name, so it never equals SubstanceEventsFragment.TAG.
        val TAG: String = BlueberryEventsFragment::class.java.name

        // Takes no arguments and attaches no arguments bundle.
        fun newInstance() = BlueberryEventsFragment()
    }

    override fun getLayoutRes(): Int = R.layout.fragment_events_blueberry

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Base setup has to finish before the toolbar and status bar are styled.
        super.onViewCreated(view, savedInstanceState)

        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setToolbarTitle(title: String) {
        // The title goes straight onto the inherited toolbar, whereas the substance variant routes
        // it through its own layout.
        toolbar.title = title
    }

    override fun initRecycler() {
        super.initRecycler()

        // The base recycler setup runs first; this only adds vertical spacing between the rows.
        recyclerView.addItemDecoration(VerticalSpaceItemDecoration(context))
    }

    override fun getRecyclerAdapter(menuController: MenuController,
                                    onEventItemClickListener: BaseEventAdapter.OnEventItemClickListener,
                                    onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                                    onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
                                    onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener): BlueberryEventAdapter {
        // Listener order must match the BlueberryEventAdapter constructor, because all four
        // parameters are listener interfaces.
        return BlueberryEventAdapter(menuController, onEventItemClickListener, onEventShareItemClickListener,
                onEventAttendItemClickListener, onEventLocationClickListener)
    }
}
