/*
 * Shows the booking categories in a swipe-to-refresh list and leaves the layout and the toolbar
 * title to subclasses. Android calls onAttach first, which takes the MenuController from the host
 * activity. onViewCreated then builds the presenter, sets up the recycler and its adapter, and
 * starts the first request. The presenter answers through onRequestBookingCategoriesSuccess or
 * onRequestBookingCategoriesError. Both callbacks stop the spinner and switch the flipper to the
 * list, and only the success path fills the adapter.
 */
package com.ralvevex.app7018.fragment.booking.category

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.base.fragment.BaseFragment
import com.ralvevex.app7018.model.booking.BookingCategory
import com.ralvevex.app7018.recycler.adapter.booking.category.BookingCategoryAdapter
import com.ralvevex.app7018.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app7018.util.extension.android.castActivity
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.toast.showErrorToast
import com.ralvevex.app7018.view.PlaceholderView
import com.ralvevex.app7018.view.RecyclerViewWithEmptyPlaceholder

import timber.log.Timber

abstract class BaseBookingCategoryFragment : BaseFragment(),
        BookingCategoryContract.View {
    
    /**
     * Set in onAttach; onViewCreated and the subclasses rely on Android calling onAttach before
     * any view callback.
     */
    protected lateinit var menuController: MenuController
    
    protected val toolbar: Toolbar by view(R.id.toolbar)

    /**
     * Assigned in onViewCreated; onResume reads it, which works because onViewCreated runs before
     * onResume.
     */
    override lateinit var presenter: BookingCategoryContract.Presenter

    /**
     * Created in onViewCreated, so a success callback that arrives before then would find it
     * uninitialized.
     */
    private lateinit var recyclerAdapter: BookingCategoryAdapter

    protected val viewFlipper: ViewFlipper by view(R.id.category_view_flipper)

    protected val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    protected val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler_view)
    protected val placeholder: PlaceholderView by view(R.id.empty_placeholder)

    override fun isDrawerEnabled(): Boolean {
        return true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    /**
     * The inflated layout must hold the views with the ids bound by the delegates above, or those
     * lookups fail.
     */
    abstract fun getLayoutRes(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(
                getLayoutRes(),
                container,
                false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // A new presenter is built each time the view is created, so a recreated view never keeps
        // the presenter of an old one.
        presenter = BookingCategoryPresenter(this, menuController)
        placeholder.setColor(menuController.brandColor)

        recycler.setHasFixedSize(true)
        recycler.setEmptyView(placeholder)
        recycler.setLayoutManager(LinearLayoutManager(activity))
        recyclerAdapter = BookingCategoryAdapter(menuController)
        recycler.setAdapter(recyclerAdapter)

        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)
        // The first load starts only after the adapter and refresh layout are ready, because both
        // callbacks touch them.
        presenter.requestBookingCategories()
    }

    abstract fun setToolbarTitle(title: String)

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        val defaultTitle = getString(R.string.CATEGORIES)
        val serverTitle = presenter.serverTitle()
        // When the server title is null or empty, the CATEGORIES string is used, so the toolbar
        // never shows a blank title.
        val title = serverTitle.takeIfNotNullNorEmpty() ?: defaultTitle
        setToolbarTitle(title)
    }


    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.requestBookingCategories()
    }


    override fun onPause() {
        super.onPause()
        Timber.d("onPause")

        // Clearing the refreshing state here keeps the spinner from staying on screen while the
        // fragment is paused.
        refreshLayout.setRefreshing(false)
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun onRequestBookingCategoriesSuccess(bookingCategories: List<BookingCategory>) {
        Timber.d("onRequestBookingCategoriesSuccess")
        refreshLayout.setRefreshing(false)

        // Both outcomes show child 1, so the list or its empty placeholder replaces whatever child
        // was shown before.
        viewFlipper.setDisplayedChild(RECYCLER_VIEW_CHILD_ID)
        placeholder.showText()

        // Only visible categories reach the adapter. If 5 arrive and 2 have isVisible false, the
        // list shows 3 rows.
        recyclerAdapter.setBookingCategories(bookingCategories.filter { it.isVisible })
    }

    override fun onRequestBookingCategoriesError(errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestBookingCategoriesError")
        refreshLayout.setRefreshing(false)

        viewFlipper.setDisplayedChild(RECYCLER_VIEW_CHILD_ID)
        placeholder.showText()
        // context!! throws if the error arrives after the fragment has detached.
        showErrorToast(context!!, errorId, errorMsg)
    }

    companion object {
        @JvmStatic
        val TAG: String = BaseBookingCategoryFragment::class.java.simpleName

        /**
         * This is the index of the list in category_view_flipper, used by both result callbacks.
         */
        private const val RECYCLER_VIEW_CHILD_ID = 1
    }
}
