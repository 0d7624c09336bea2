/*
 * Shows the list of booking services for one category under a custom toolbar, with a bottom panel
 * for a service's additional options. A tap on a service that has additions clears earlier
 * additions, opens the panel and fills it, then hands the tap to the base handler. The panel
 * reports back through three listeners: its next button sends the presenter's chosen service and
 * additions to the booking calendar, its item toggles go to the presenter, and collapsing it
 * resets the whole selection. The panel field is set in onViewCreated, so clicks and callbacks
 * must come after it.
 */
package com.ralvevex.app7018.fragment.booking.services

import android.os.Bundle
import android.view.View

import com.ralvevex.app7018.R
import com.ralvevex.app7018.fragment.booking.services.SubstanceBookingAdditionalServicesPanelFragment.OnAdditionalServiceItemClickListener
import com.ralvevex.app7018.fragment.booking.services.SubstanceBookingAdditionalServicesPanelFragment.OnBookingServiceNextButtonClickListener
import com.ralvevex.app7018.fragment.booking.services.SubstanceBookingAdditionalServicesPanelFragment.OnPanelCollapsedListener
import com.ralvevex.app7018.model.booking.bookingservice.BookingService
import com.ralvevex.app7018.recycler.adapter.booking.service.SubstanceBookingServiceAdapter
import com.ralvevex.app7018.util.initSubstanceToolbar
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.view.substance.SubstanceToolbarLayout

import timber.log.Timber

class SubstanceBookingServicesFragment : BaseBookingServicesFragment(),
        OnBookingServiceNextButtonClickListener,
        OnAdditionalServiceItemClickListener,
        OnPanelCollapsedListener {

    companion object {
        /**
         * Category id and name travel in the arguments bundle, so they survive the fragment being
         * recreated by the system.
         */
        fun newInstance(categoryId: Int, categoryName: String): SubstanceBookingServicesFragment {
            val fragment = SubstanceBookingServicesFragment()
            val bundle = Bundle()
            bundle.putInt("EXTRA_CATEGORY_ID", categoryId)
            bundle.putString("EXTRA_CATEGORY_NAME", categoryName)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val substanceToolbar : SubstanceToolbarLayout by view(R.id.substance_toolbar)
    /**
     * Assigned in onViewCreated; a service click or panel callback before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var additionalServicePanelFragment : SubstanceBookingAdditionalServicesPanelFragment

    override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        // A panel restored by the system after a rotation is taken up again, so that it gets the listeners
        additionalServicePanelFragment = menuController.activity.supportFragmentManager
                .findFragmentByTag(SubstanceBookingAdditionalServicesPanelFragment.TAG) as? SubstanceBookingAdditionalServicesPanelFragment
                ?: SubstanceBookingAdditionalServicesPanelFragment.newInstance()
        // Listeners are set on every view creation, so a panel restored after rotation reports to
        // the current fragment instance, not a destroyed one.
        additionalServicePanelFragment.apply {
            setOnNextButtonClickListener(this@SubstanceBookingServicesFragment)
            setOnAdditionalServiceClickListener(this@SubstanceBookingServicesFragment)
            setOnPanelCollapsedListener(this@SubstanceBookingServicesFragment)
        }
    }

    override fun getLayoutRes(): Int = R.layout.fragment_booking_service_substance

    override fun recyclerAdapter(): SubstanceBookingServiceAdapter = SubstanceBookingServiceAdapter(
            menuController,
            onBookingServiceItemClick
    )

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun onBookingServiceNextButtonClicked(categoryName : String, description : String) {
        // Service id and additional ids are read from presenter state built up by earlier item
        // clicks and panel toggles. The panel is dismissed only after navigation has been
        // requested.
        menuController.navigationController.goBookingCalendar(
                presenter.getServiceId(), categoryName, description, presenter.getAdditionalServiceIds()
        )
        additionalServicePanelFragment.dismiss()
    }

    override fun onAdditionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean) {
        presenter.additionalServiceItemClick(additionalServiceId, isAdd)
    }

    /**
     * Collapsing drops the choice in both places: presenter additions and service id (set to -1)
     * in the presenter, and row selection in the adapter, so the two stay in step.
     */
    override fun onPanelCollapsed() {
        Timber.d("onPanelCollapsed")
        presenter.clearAdditionalServices()
        presenter.setServiceId(-1)
        recyclerAdapter.unSelectAll()
    }


    override val onBookingServiceItemClick : (BookingService, Int) -> Unit = {
        bookingService: BookingService, layoutHolderId: Int ->
        // Services with additions open the additions panel before the default handling
        if (bookingService.additionalServices.isNotEmpty()) {
            // Runs on every tap of such a service, even while the panel is already showing, so
            // additions picked for an earlier service are dropped.
            presenter.clearAdditionalServices()
            // When the panel is already added, neither show nor setAdditions runs, so the panel
            // keeps the additions it was last given.
            if (!additionalServicePanelFragment.isAdded) {
                additionalServicePanelFragment.show(menuController.activity.supportFragmentManager, SubstanceBookingAdditionalServicesPanelFragment.TAG)
                additionalServicePanelFragment.setAdditions(bookingService.additionalServices, bookingService.title, bookingService.description)
            }
        }
        super.onBookingServiceItemClick.invoke(bookingService, layoutHolderId)
    }
}
