/*
 * Blueberry-styled variant of the services list. It supplies its own layout, writes the title
 * straight onto the toolbar, and styles the toolbar and status bar once the base setup is done.
 * Its adapter receives the base item-tap handler and sends additional-service toggles to the
 * presenter. A third callback opens the booking calendar with the presenter's selected service id
 * and the additional ids chosen so far.
 */
package com.ralvevex.app7018.fragment.booking.services

import android.os.Bundle
import android.view.View

import com.ralvevex.app7018.R
import com.ralvevex.app7018.recycler.adapter.booking.service.BlueberryBookingServiceAdapter
import com.ralvevex.app7018.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7018.util.extension.android.view

import timber.log.Timber

class BlueberryBookingServicesFragment : BaseBookingServicesFragment() {

    companion object {
        /**
         * Fills in both arguments that the base class requires in onViewCreated.
         */
        fun newInstance(categoryId: Int, categoryName: String): BlueberryBookingServicesFragment {
            return BlueberryBookingServicesFragment().apply {
                arguments = Bundle().apply {
                    putInt(EXTRA_CATEGORY_ID, categoryId)
                    putString(EXTRA_CATEGORY_NAME, categoryName)
                }
            }
        }
    }

    private val statusBar by view<View>(R.id.status_bar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Runs after super, so the toolbar and menuController are already available.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun recyclerAdapter(): BlueberryBookingServiceAdapter {
        // In the calendar callback, the id comes from the presenter's selected service, while the
        // title and description come from the service passed in.
        return BlueberryBookingServiceAdapter(menuController, onBookingServiceItemClick,
                presenter::additionalServiceItemClick) { service ->
                    menuController.navigationController.goBookingCalendar(
                            presenter.getServiceId(), service.title, service.description,
                            presenter.getAdditionalServiceIds())
                }
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_booking_service_blueberry
    }
}
