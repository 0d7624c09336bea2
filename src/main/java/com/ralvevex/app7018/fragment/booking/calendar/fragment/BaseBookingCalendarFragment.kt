/*
 * Drives a booking calendar screen whose layout, presenter, staff and date adapters and time list
 * are supplied by subclasses. In onViewCreated it reads the service ID, additional service IDs,
 * category name and description from the arguments, builds the presenter, sets up the lists and
 * asks for the calendar. The presenter answers through the View callbacks below, which fill the
 * staff list and then ask the presenter for dates and free times. A staff tap stores the staff ID
 * on the presenter and refetches times, and the Next button passes the presenter's current
 * selection to the confirm screen.
 */
package com.ralvevex.app7018.fragment.booking.calendar.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.annotation.CallSuper
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.base.fragment.BaseFragment
import com.ralvevex.app7018.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app7018.fragment.booking.calendar.presenter.BaseBookingCalendarPresenter
import com.ralvevex.app7018.model.booking.single.FullCalendar
import com.ralvevex.app7018.model.booking.suggested.FullSuggestedCalendar
import com.ralvevex.app7018.recycler.adapter.booking.date.BaseBookingDateAdapter
import com.ralvevex.app7018.recycler.adapter.booking.staff.BaseBookingStaffAdapter
import com.ralvevex.app7018.recycler.decoration.BookingSubstanceSpaceItemDecoration
import com.ralvevex.app7018.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app7018.util.extension.android.castActivity
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.toast.showErrorToast
import com.ralvevex.app7018.view.ExpandableTextView
import kotlin.jvm.JvmStatic
import timber.log.Timber

abstract class BaseBookingCalendarFragment : BaseFragment(), BookingCalendarContract.View {

    companion object {
        @JvmStatic
        val TAG: String = BaseBookingCalendarFragment::class.java.simpleName

        /**
         * Argument keys read in onViewCreated. Every one except EXTRA_DESCRIPTION must be present,
         * or the !! there throws a NullPointerException.
         */
        const val EXTRA_SERVICE_ID = "EXTRA_SERVICE_ID"
        const val EXTRA_ADDITIONAL_SERVICE_IDS = "EXTRA_ADDITIONAL_SERVICE_IDS"
        const val EXTRA_SERVICE_CATEGORY_NAME = "EXTRA_SERVICE_CATEGORY_NAME"
        const val EXTRA_DESCRIPTION = "EXTRA_DESCRIPTION"

        /**
         * Index into the ViewFlipper's children. 1 selects the second child, which both the
         * success and error paths switch to.
         */
        private const val RECYCLER_VIEW_CHILD_ID = 1
    }

    /**
     * Set in onAttach from the host context, so it is ready before onViewCreated reads its
     * brandColor.
     */
    protected lateinit var menuController: MenuController
    override lateinit var presenter: BookingCalendarContract.Presenter

    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val viewFlipper: ViewFlipper by view(R.id.calendar_view_flipper)
    protected val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    protected val staffRv: RecyclerView by view(R.id.recycler_staff)
    protected val datesRv: RecyclerView by view(R.id.recycler_date)
    protected val timesRv: RecyclerView by view(R.id.recycler_time)
    protected val monthTv: TextView by view(R.id.month)
    protected val nextBtn: Button by view(R.id.next_button)
    protected val tvDescription: ExpandableTextView by view(R.id.tvDescription)
    protected val tvDescriptionLabel: TextView by view(R.id.tvLabelDescription)

    /**
     * Assigned in initStaffRecycler and initDatesRecycler, which run before requestCalendar. The
     * success callbacks read bookingStaffAdapter, and reading it unassigned would throw
     * UninitializedPropertyAccessException.
     */
    protected lateinit var bookingDatesAdapter: BaseBookingDateAdapter
    protected lateinit var bookingStaffAdapter: BaseBookingStaffAdapter
    protected lateinit var dateLayoutManager: LinearLayoutManager
    protected lateinit var categoryName: String

    /**
     * Order matters: the new staff ID is stored on the presenter before fetchDefaultFreeTimes, so
     * the times are fetched for the staff just tapped. Open so subclasses can replace the handler.
     */
    protected open val onBookingStaffItemClick: (staffId: Int, position: Int) -> Unit = { staffId, position ->
        Timber.d("onBookingStaffItemClick")
        bookingStaffAdapter.selectItem(position)
        presenter.selectedStaffId = staffId
        presenter.fetchDefaultFreeTimes()
    }

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Safe to register before presenter is assigned, because the click handler reads presenter
        // only when the button is pressed.
        initListeners()

        val args = arguments!!
        val serviceId = args.getInt(EXTRA_SERVICE_ID)
        categoryName = args.getString(EXTRA_SERVICE_CATEGORY_NAME)!!
        val additionalServiceIds = args.getIntegerArrayList(EXTRA_ADDITIONAL_SERVICE_IDS)!!

        // Must come before initViewsByAdditionalServiceIds and the fetch calls, which may use
        // presenter.
        presenter = getBookingCalendarPresenter(serviceId, additionalServiceIds)

        initViewsByAdditionalServiceIds(serviceId, additionalServiceIds)

        // A missing description is treated like an empty one, so both the text and its label are
        // hidden.
        val description = args.getString(EXTRA_DESCRIPTION) ?: ""
        if (description.isEmpty()) {
            tvDescription.visibility = View.GONE
            tvDescriptionLabel.visibility = View.GONE
        } else {
            tvDescription.setText(description)
        }

        presenter.fetchCurrentMonth()
        initStaffRecycler()
        initDatesRecycler()
        initTimesRecycler()
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)
        // Runs after all three lists are set up, so the success callbacks find their adapters
        // assigned.
        presenter.requestCalendar()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        val defaultTitle = getString(R.string.CATEGORY)
        // Falls back to the CATEGORY string when categoryName is empty.
        setToolbarTitle(categoryName.takeIfNotNullNorEmpty() ?: defaultTitle)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops the refresh spinner so it is not left spinning while the screen is paused.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    /**
     * Overrides must call super so the staff list visibility is still set.
     */
    @CallSuper
    protected open fun initViewsByAdditionalServiceIds(serviceId: Int, additionalServiceIds: List<Int>) {
        // The staff list is shown only when there are no additional service IDs. For example, an
        // empty list gives true and a list holding 5 gives false.
        val multipleService = additionalServiceIds.isEmpty()
        staffRv.setVisible(multipleService)
    }

    abstract fun getLayoutRes(): Int

    abstract fun setToolbarTitle(title: String)

    abstract fun getBookingCalendarPresenter(serviceId: Int, additionalServiceIds: List<Int>): BaseBookingCalendarPresenter

    abstract fun getStaffAdapter(): BaseBookingStaffAdapter

    abstract fun getDatesAdapter(): BaseBookingDateAdapter

    private fun initStaffRecycler() {
        staffRv.setHasFixedSize(true)
        staffRv.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        staffRv.addItemDecoration(BookingSubstanceSpaceItemDecoration(staffRv.context))
        bookingStaffAdapter = getStaffAdapter()
        staffRv.adapter = bookingStaffAdapter
    }

    /**
     * Overrides must call super so that dateLayoutManager and bookingDatesAdapter get assigned.
     */
    @CallSuper
    protected open fun initDatesRecycler() {
        datesRv.setHasFixedSize(true)
        dateLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        datesRv.layoutManager = dateLayoutManager
        bookingDatesAdapter = getDatesAdapter()
        datesRv.adapter = bookingDatesAdapter
    }

    abstract fun initTimesRecycler()

    @CallSuper
    protected open fun initListeners() {
        nextBtn.setOnClickListener {
            Timber.d("onNextButtonClick")
            // Copied to a local so the null check and the navigation call use the same value.
            val selectedCalendarItem = presenter.selectedCalendarItem
            if (selectedCalendarItem != null) {
                menuController.navigationController.goBookingConfirm(selectedCalendarItem, presenter.selectedStaffId)
            } else {
                // With no selection the user gets the SELECT_DATE error instead of moving on.
                // context!! throws if the fragment is detached.
                showErrorToast(context!!, R.string.SELECT_DATE)
            }
        }
    }

    /**
     * Swipe-to-refresh calls this because onViewCreated registered the fragment as the refresh
     * listener. It repeats the initial calendar request.
     */
    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.requestCalendar()
    }

    /**
     * Only the default calendar response updates the staff list. Dates are requested before the
     * default free times.
     */
    override fun onRequestDefaultFullCalendarSuccess(response: FullCalendar) {
        showRecyclerViews()
        bookingStaffAdapter.setBookingStaffs(response.appointment.staffs)
        presenter.fetchDates()
        presenter.fetchDefaultFreeTimes()
    }

    /**
     * The suggested response leaves the staff adapter as it is and asks for suggested free times
     * instead of default ones.
     */
    override fun onRequestSuggestedFullCalendarSuccess(response: FullSuggestedCalendar) {
        showRecyclerViews()
        presenter.fetchDates()
        presenter.fetchSuggestedFreeTimes()
    }

    private fun showRecyclerViews() {
        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
    }

    /**
     * Clears the spinner and shows the list child just as the success paths do, then shows the
     * error from errorId or errorMsg, either of which may be null.
     */
    override fun onRequestError(errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestBookingConfirmError")
        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun updateCurrentMonth(month: String) {
        monthTv.text = month
    }
}
