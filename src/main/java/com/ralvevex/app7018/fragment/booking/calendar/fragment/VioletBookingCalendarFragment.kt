/*
 * Builds a booking calendar screen with white arrow icons and a brand-coloured background, and
 * supplies the staff, date and time list adapters that its calendar base class asks for. The base
 * class runs the setup and calls back into these overrides. This subclass provides the layout,
 * adapters and toolbar title. newInstance packs the chosen service into the fragment's arguments
 * Bundle.
 */
package com.ralvevex.app7018.fragment.booking.calendar.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app7018.recycler.adapter.booking.date.VioletBookingDateAdapter
import com.ralvevex.app7018.recycler.adapter.booking.staff.VioletBookingStaffAdapter
import com.ralvevex.app7018.recycler.adapter.booking.time.VioletBookingTimeAdapter
import com.ralvevex.app7018.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7018.util.extension.android.colorizeDrawable
import com.ralvevex.app7018.util.extension.android.view

class VioletBookingCalendarFragment : BaseTimeSelectableBookingCalendarFragment(), BookingCalendarContract.SubstanceView {

    private val statusBar: View by view(R.id.status_bar)
    private val backgroundView: View by view(R.id.background_view)
    private val emptyLabel: TextView by view(R.id.empty_label)

    /**
     * Calls super first so the base class setup finishes before the toolbar and status bar are
     * styled through the menu controller.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun initViews() {
        super.initViews()
        // Both navigation arrows are tinted white no matter what the brand colour is.
        val primaryIconColor = Color.WHITE
        arrowLeft.drawable.colorizeDrawable(primaryIconColor)
        arrowRight.drawable.colorizeDrawable(primaryIconColor)

        // One brand colour is read once and applied to the background, the date strip and the
        // empty label, so these three areas match.
        val brandColor = menuController.brandColor
        backgroundView.setBackgroundColor(brandColor)
        datesRv.setBackgroundColor(brandColor)
        emptyLabel.setBackgroundColor(brandColor)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun getStaffAdapter(): VioletBookingStaffAdapter {
        return VioletBookingStaffAdapter(menuController, onBookingStaffItemClick)
    }

    override fun getDatesAdapter(): VioletBookingDateAdapter {
        return VioletBookingDateAdapter(onBookingDateClick)
    }

    override fun initTimesRecycler() {
        val timesRv = timesRv
        // Sets a vertical, non-reversed list, so time slots appear top to bottom in adapter order.
        timesRv.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // The adapter is kept in the inherited bookingTimesAdapter field as well as attached to
        // the list.
        bookingTimesAdapter = VioletBookingTimeAdapter(menuController, onBookingTimeClick)
        timesRv.adapter = bookingTimesAdapter
    }

    @LayoutRes
    override fun getLayoutRes(): Int {
        return R.layout.fragment_booking_calendar_violet
    }

    companion object {
        /**
         * Uses the simple class name, "VioletBookingCalendarFragment".
         */
        val TAG: String = VioletBookingCalendarFragment::class.java.simpleName

        fun newInstance(serviceId: Int, categoryName: String, description: String, additionalServiceIds: List<Int>): VioletBookingCalendarFragment {
            val fragment = VioletBookingCalendarFragment()
            val bundle = Bundle()
            bundle.putInt("EXTRA_SERVICE_ID", serviceId)
            bundle.putString("EXTRA_SERVICE_CATEGORY_NAME", categoryName)
            bundle.putString("EXTRA_DESCRIPTION", description)
            // The list is copied into an ArrayList because putIntegerArrayList accepts only that
            // type. An empty list is stored as an empty ArrayList.
            bundle.putIntegerArrayList("EXTRA_ADDITIONAL_SERVICE_IDS", ArrayList(additionalServiceIds))
            fragment.arguments = bundle
            return fragment
        }
    }
}
