/*
 * Concrete Substance-styled booking calendar screen. newInstance stores the service id, category
 * name, description and additional service ids in the arguments bundle. The base classes supply
 * the presenter, the listeners and the date handling. This class plugs in the Substance staff,
 * date and time adapters, wiring each one to a click lambda inherited from
 * BaseTimeSelectableBookingCalendarFragment, and sends toolbar titles to its own
 * SubstanceToolbarLayout.
 */
package com.ralvevex.app7018.fragment.booking.calendar.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.ralvevex.app7018.R
import com.ralvevex.app7018.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app7018.recycler.adapter.booking.date.SubstanceBookingDateAdapter
import com.ralvevex.app7018.recycler.adapter.booking.staff.SubstanceBookingStaffAdapter
import com.ralvevex.app7018.recycler.adapter.booking.time.SubstanceBookingTimeAdapter
import com.ralvevex.app7018.recycler.decoration.BookingSubstanceSpaceItemDecoration
import com.ralvevex.app7018.util.initSubstanceToolbar
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.view.substance.SubstanceToolbarLayout

import timber.log.Timber

class SubstanceBookingCalendarFragment : BaseTimeSelectableBookingCalendarFragment(),
    BookingCalendarContract.SubstanceView {

    companion object {

        val TAG: String = SubstanceBookingCalendarFragment::class.java.simpleName

        /**
         * The list is copied into an ArrayList because Bundle.putIntegerArrayList accepts only
         * ArrayList<Integer>.
         */
        fun newInstance(serviceId: Int, categoryName: String, description: String, additionalServiceIds: List<Int>): SubstanceBookingCalendarFragment {
            val fragment = SubstanceBookingCalendarFragment()
            val bundle = Bundle()
            bundle.putInt("EXTRA_SERVICE_ID", serviceId)
            bundle.putString("EXTRA_SERVICE_CATEGORY_NAME", categoryName)
            bundle.putString("EXTRA_DESCRIPTION", description)
            bundle.putIntegerArrayList("EXTRA_ADDITIONAL_SERVICE_IDS", ArrayList(additionalServiceIds))
            fragment.arguments = bundle

            return fragment
        }
    }

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val labelStaff: TextView by view(R.id.label_staff)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // super runs first, so initViews in the base class has styled the next button before the
        // toolbar is set up here.
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    /**
     * Passing the inherited onBookingStaffItemClick makes a staff tap also clear the chosen time.
     */
    override fun getStaffAdapter(): SubstanceBookingStaffAdapter = SubstanceBookingStaffAdapter(menuController, onBookingStaffItemClick)

    /**
     * onBookingDateClick makes a date tap select the date, clear the chosen time and notify the
     * presenter.
     */
    override fun getDatesAdapter(): SubstanceBookingDateAdapter = SubstanceBookingDateAdapter(onBookingDateClick)

    override fun initViewsByAdditionalServiceIds(serviceId: Int, additionalServiceIds: List<Int>) {
        super.initViewsByAdditionalServiceIds(serviceId, additionalServiceIds)
        // The staff label shows only when no additional services were chosen: an empty list shows
        // it, while a list such as [5] hides it.
        labelStaff.setVisible(additionalServiceIds.isEmpty())
    }

    /**
     * This override assigns the lateinit bookingTimesAdapter, which the base class's time-click
     * lambda, date-click lambda and setFreeTimes all depend on. Times are laid out in one
     * horizontal row.
     */
    override fun initTimesRecycler() {
        timesRv.setHasFixedSize(true)
        timesRv.addItemDecoration(BookingSubstanceSpaceItemDecoration(timesRv.context))
        timesRv.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        bookingTimesAdapter = SubstanceBookingTimeAdapter(menuController, onBookingTimeClick)
        timesRv.adapter = bookingTimesAdapter
    }

    override fun getLayoutRes() = R.layout.fragment_booking_calendar_substance
}
