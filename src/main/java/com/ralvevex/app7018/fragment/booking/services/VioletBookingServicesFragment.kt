/*
 * Shows the booking services of one category in the violet layout, styling the inherited toolbar
 * and a status bar view on creation. When a service is picked, the base click handling runs first,
 * and a service with additional services then opens a separate additional-services screen through
 * the navigation controller. The toolbar title is set directly on the inherited toolbar.
 */
package com.ralvevex.app7018.fragment.booking.services

import android.os.Bundle
import android.view.View

import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.booking.bookingservice.BookingService
import com.ralvevex.app7018.recycler.adapter.booking.service.VioletBookingServiceAdapter
import com.ralvevex.app7018.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7018.util.extension.android.view

import timber.log.Timber

class VioletBookingServicesFragment : BaseBookingServicesFragment() {
    companion object {
        /**
         * Uses the same argument keys as the other booking services fragment, so both are read the
         * same way.
         */
        fun newInstance(categoryId: Int, categoryName: String): VioletBookingServicesFragment {
            val fragment = VioletBookingServicesFragment()
            val bundle = Bundle()
            bundle.putInt("EXTRA_CATEGORY_ID", categoryId)
            bundle.putString("EXTRA_CATEGORY_NAME", categoryName)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val statusBar : View by view(R.id.status_bar)

    override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Needs super.onViewCreated first, because the toolbar and status bar views exist only
        // after the base has inflated the layout.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun getLayoutRes(): Int = R.layout.fragment_booking_service_violet

    override fun recyclerAdapter(): VioletBookingServiceAdapter = VioletBookingServiceAdapter(menuController, onBookingServiceItemClick)

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    /**
     * Unlike the substance variant, the base handler runs before the additions check, and a
     * non-empty additions list navigates away instead of opening a panel.
     */
    override val onBookingServiceItemClick: (BookingService, Int) -> Unit =
        { bookingService: BookingService, layoutHolderId: Int ->
            super.onBookingServiceItemClick.invoke(bookingService, layoutHolderId)
            if (bookingService.additionalServices.isNotEmpty()) {
                menuController.navigationController.goBookingAdditionalServices(bookingService)
            }
        }
}
