/*
 * Shows the booking services of one category as a list and decides what a tap on a service does.
 * onAttach takes the host activity as a MenuController. onViewCreated reads the category id and
 * name from the arguments, builds a BookingServicesPresenter, wires up the recycler, placeholder
 * and swipe refresh, and then asks the presenter for services. The presenter answers through the
 * success or error callback; both stop the refresh spinner and flip to the list child. Subclasses
 * supply the layout, the adapter and the way the title is shown.
 */
package com.ralvevex.app7018.fragment.booking.services

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper

import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.base.fragment.BaseFragment
import com.ralvevex.app7018.model.booking.bookingservice.BookingService
import com.ralvevex.app7018.recycler.adapter.booking.service.BaseBookingServiceAdapter
import com.ralvevex.app7018.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app7018.util.extension.android.castActivity
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.toast.showErrorToast
import com.ralvevex.app7018.view.PlaceholderView
import com.ralvevex.app7018.view.RecyclerViewWithEmptyPlaceholder

import timber.log.Timber

abstract class BaseBookingServicesFragment : BaseFragment(), BookingServicesContract.View {

    companion object {
        val TAG: String = BaseBookingServicesFragment::class.java.simpleName
        /**
         * Index of the list inside the ViewFlipper, so the layout has to put the list as its
         * second child.
         */
        private const val RECYCLER_VIEW_CHILD_ID = 1

        /**
         * Both keys are read with !! in onViewCreated, so every caller must put both into the
         * arguments.
         */
        const val EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID"
        const val EXTRA_CATEGORY_NAME = "EXTRA_CATEGORY_NAME"
    }

    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val viewFlipper: ViewFlipper by view(R.id.service_view_flipper)
    protected val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    protected val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler)
    protected val placeholder: PlaceholderView by view(R.id.empty_placeholder)

    /**
     * A service with no additional services opens the booking calendar at once, with an empty list
     * of extra ids. Any other service is only selected: its id goes to the presenter, and its row
     * is highlighted and scrolled into view.
     */
    protected open val onBookingServiceItemClick = { bookingService: BookingService, position: Int ->
        Timber.d("onBookingServiceItemClick, bookingService = $bookingService")
        if (bookingService.additionalServices.isEmpty())
            menuController.navigationController.goBookingCalendar(
                    bookingService.id, bookingService.title,
                    bookingService.description, ArrayList())
        else {
            // Tapping the service that is already selected does nothing.
            if (presenter.getServiceId() != bookingService.id) {
                presenter.setServiceId(bookingService.id)
                recyclerAdapter.selectItem(position)
                recycler.smoothScrollToPosition(position)
            }
        }
        Unit
    }

    /**
     * These are set in onAttach or onViewCreated, and the item-click lambda and the callbacks read
     * them, so none of these may run earlier.
     */
    protected lateinit var recyclerAdapter: BaseBookingServiceAdapter
    protected lateinit var categoryName: String
    protected lateinit var menuController: MenuController
    override lateinit var presenter: BookingServicesContract.Presenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // menuController must exist before onViewCreated, which passes it to the presenter and
        // reads brandColor from it.
        menuController = context.castActivity()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both arguments are required, and a missing name throws here.
        val categoryId = arguments!!.getInt(EXTRA_CATEGORY_ID)
        categoryName = arguments!!.getString(EXTRA_CATEGORY_NAME)!!

        // This must come before recyclerAdapter() below, because a subclass adapter can bind
        // presenter method references when it is built.
        presenter = BookingServicesPresenter(this, menuController, categoryId)

        placeholder.setColor(menuController.brandColor)
        recycler.setHasFixedSize(true)
        recycler.setEmptyView(placeholder)
        recycler.layoutManager = LinearLayoutManager(activity)
        recyclerAdapter = recyclerAdapter()
        recycler.adapter = recyclerAdapter
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        // The fragment is its own refresh listener because the View contract extends
        // OnRefreshListener, and onRefresh only repeats the request.
        refreshLayout.setOnRefreshListener(this)

        // First load. The result arrives through onRequestBookingServicesSuccess or
        // onRequestBookingServicesError.
        presenter.requestBookingServices()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        val defaultTitle = getString(R.string.SERVICES)
        // Runs on every resume. An empty category name falls back to the SERVICES string.
        setToolbarTitle(categoryName.takeIfNotNullNorEmpty() ?: defaultTitle)
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.requestBookingServices()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops a spinner that is still running, together with its animation, when the screen
        // leaves the foreground.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun onRequestBookingServicesSuccess(bookingServices: List<BookingService>) {
        Timber.d("onRequestBookingServicesSuccess")
        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        placeholder.showText()
        // Replaces the adapter's items with the new list.
        recyclerAdapter.setBookingServices(bookingServices)
    }

    override fun onRequestBookingServicesError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestBookingServicesError")
        refreshLayout.isRefreshing = false
        // On an error the fragment also flips to the list child, but it does not touch the items
        // the adapter already holds. context!! assumes the fragment is still attached when the
        // presenter answers.
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        placeholder.showText()
        showErrorToast(context!!, errorId, errorMsg)
    }

    /**
     * Called once in each onViewCreated, after presenter and menuController are set, so an
     * implementation may use both.
     */
    abstract fun recyclerAdapter(): BaseBookingServiceAdapter
    abstract fun setToolbarTitle(title: String)
    abstract fun getLayoutRes(): Int

    override fun isDrawerEnabled(): Boolean {
        return false
    }
}
