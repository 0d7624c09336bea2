/*
 * Abstract base for an events list screen that pairs a recycler with swipe-to-refresh, bottom
 * pagination and an EventsPresenter. Subclasses supply the layout, the toolbar title handling and
 * the adapter. onAttach must run first because it fetches the MenuController that onViewCreated
 * needs to build the presenter. onViewCreated then wires the recycler and refresh layout and
 * starts the first load. The presenter reports back through the View callbacks, which reset the
 * loading indicators and either replace or append adapter data.
 */
package com.ralvevex.app7018.fragment.events.list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.ViewFlipper

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.maps.MapActivity
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.base.fragment.BaseFragment
import com.ralvevex.app7018.model.event.Event
import com.ralvevex.app7018.model.event.EventsResponseModel
import com.ralvevex.app7018.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app7018.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app7018.util.extension.android.castActivity
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.listener.PaginationScrollListener
import com.ralvevex.app7018.util.toast.showErrorToast
import com.ralvevex.app7018.view.PlaceholderView
import com.ralvevex.app7018.view.RecyclerViewWithEmptyPlaceholder

import timber.log.Timber

abstract class BaseEventsFragment : BaseFragment(), EventsContract.View {

    protected val toolbar by view<Toolbar>(R.id.toolbar)
    protected val viewFlipper by view<ViewFlipper>(R.id.events_view_flipper)
    protected val swipeRefreshLayout by view<SwipeRefreshLayout>(R.id.swipe_refresh)
    protected val recyclerView by view<RecyclerViewWithEmptyPlaceholder>(R.id.events_recycler_view)
    protected val placeholder by view<PlaceholderView>(R.id.empty_placeholder)
    protected val paginationProgress by view<ProgressBar>(R.id.pagination_progress)

    protected lateinit var menuController: MenuController

    override lateinit var presenter: EventsContract.Presenter

    protected lateinit var eventsAdapter: BaseEventAdapter

    override fun isDrawerEnabled() = true

    abstract fun setToolbarTitle(title: String)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Resolves the hosting activity as a MenuController; every later use of menuController
        // depends on this running before onViewCreated.
        menuController = context.castActivity(MenuController::class.java)
    }

    @LayoutRes
    abstract fun getLayoutRes(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // Must come before initRecycler, because the scroll listener takes bound references to
        // presenter methods, and reading an uninitialized lateinit presenter throws. A new
        // presenter is created each time the view is recreated.
        presenter = EventsPresenter(this, menuController)

        placeholder.setColor(menuController.brandColor)

        initRecycler()
        initRefreshLayout()

        // Runs last so that eventsAdapter is already assigned when the success or error callbacks
        // write to it.
        presenter.loadEvents()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Falls back to the localized EVENTS string whenever takeIfNotNullNorEmpty returns null
        // for the presenter's server title.
        setToolbarTitle(presenter.serverTitle().takeIfNotNullNorEmpty() ?: getString(R.string.EVENTS))
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops the refresh spinner and its animation when the screen leaves the foreground,
        // before the presenter is paused.
        swipeRefreshLayout.isRefreshing = false
        swipeRefreshLayout.destroyDrawingCache()
        swipeRefreshLayout.clearAnimation()
        presenter.onPause()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_fragment_events, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Only the calendar item is consumed; returning false for any other id lets other menu
     * handlers process it.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_item_calendar -> {
                menuController.navigationController.goEventsCalendar()
                return true
            }
        }
        return false
    }

    override fun onGetEventsSuccess(eventsResponseModel: EventsResponseModel) {
        Timber.d("onGetEventsSuccess")

        swipeRefreshLayout.isRefreshing = false
        paginationProgress.setVisible(false)
        // Switches the flipper to child index 1, which holds the list.
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        placeholder.showText()

        // A full load replaces the adapter contents, whereas onLoadMoreEventsSuccess appends the
        // next page.
        eventsAdapter.setEvents(eventsResponseModel.data)
    }

    override fun onLoadMoreEventsSuccess(eventsResponseModel: EventsResponseModel) {
        Timber.d("onLoadMoreEventsSuccess")
        eventsAdapter.addEvents(eventsResponseModel.data)
    }

    /**
     * Resets the same indicators as a successful load but leaves the adapter data in place, only
     * redrawing it. The context!! call throws if the fragment is detached when the error arrives.
     */
    override fun onRequestError(errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestError")
        showErrorToast(context!!, errorId, errorMsg)
        paginationProgress.setVisible(false)
        swipeRefreshLayout.isRefreshing = false
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        placeholder.showText()

        eventsAdapter.notifyDataSetChanged()
    }

    private fun initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeColors(menuController.brandColor)
        swipeRefreshLayout.setOnRefreshListener(this)
    }

    override fun onRefresh() {
        presenter.loadEvents()
    }

    /**
     * Overrides must call super, since this is where eventsAdapter is assigned; skipping it makes
     * the later adapter calls throw.
     */
    @CallSuper
    protected open fun initRecycler() {
        // The builder receives the bottom progress bar plus the presenter's shouldLoadMore check
        // and loadMoreEvents action, so pagination decisions stay in the presenter.
        val scrollListener = PaginationScrollListener.Builder()
                .setBottomLoader(paginationProgress)
                .setBottomChecker(presenter::shouldLoadMore)
                .setBottomAction(presenter::loadMoreEvents)
                .build()

        recyclerView.setHasFixedSize(true)
        recyclerView.setEmptyView(placeholder)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // The fragment passes itself for all four listener roles, so item clicks come back to the
        // handlers at the bottom of this class.
        eventsAdapter = getRecyclerAdapter(menuController, this, this, this, this)
        recyclerView.adapter = eventsAdapter
        recyclerView.addOnScrollListener(scrollListener)
    }

    /**
     * Lets each subclass choose its adapter type while the base class handles recycler setup and
     * data updates.
     */
    abstract fun getRecyclerAdapter(menuController: MenuController,
                                    onEventItemClickListener: BaseEventAdapter.OnEventItemClickListener,
                                    onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                                    onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
                                    onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener): BaseEventAdapter

    override fun onEventItemClick(event: Event) {
        Timber.d("onEventItemClick")
        menuController.navigationController.goEventDetails(event.id)
    }

    override fun onEventShareItemClick(event: Event) {
        presenter.shareEvent(this, event)
    }

    override fun onEventAttendItemClick(eventId: Long, isSubscribe: Boolean) {
        presenter.onEventAttendClicked(eventId, isSubscribe)
    }

    override fun onEventLocationClick(event: Event) {
        // Opens the map for the event's location; context!! throws if the fragment is no longer
        // attached.
        MapActivity.showLocation(context!!, event.location)
    }

    /**
     * The presenter calls this with an event id, for example after an attend action, and the
     * adapter refreshes the matching row.
     */
    override fun updateEvent(eventId: Long) {
        eventsAdapter.updateEvent(eventId)
    }

    companion object {
        /**
         * Index into events_view_flipper that onGetEventsSuccess and onRequestError both select.
         */
        private const val RECYCLER_VIEW_CHILD_ID = 1
        val TAG: String = BaseEventsFragment::class.java.simpleName
    }
}
