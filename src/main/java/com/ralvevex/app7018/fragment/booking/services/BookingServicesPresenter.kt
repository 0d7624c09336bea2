/*
 * Keeps the booking service choice for one category and asks the repository to load that
 * category's services, passing the result or error straight to the view's callbacks. The main
 * service id stays at NO_SERVICE_ID until setServiceId is called. Additional service ids are added
 * or removed one click at a time and can be cleared all at once. The screen title is looked up
 * from the menu storage as the BOOKING navigation item's title.
 */
package com.ralvevex.app7018.fragment.booking.services

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.component.MenuConfigStorage
import com.ralvevex.app7018.component.network.repository.BookingRepository
import com.ralvevex.app7018.model.settings.NavigationItem
import timber.log.Timber

class BookingServicesPresenter(val view: BookingServicesContract.View,
                               menuController: MenuController,
                               val categoryId: Int) : BookingServicesContract.Presenter() {

    companion object {

        private val TAG = BookingServicesPresenter::class.java.simpleName

        /**
         * Marks that no main service has been chosen yet; it is the starting value of serviceId.
         */
        const val NO_SERVICE_ID = -1
    }

    private val menuStorage: MenuConfigStorage = menuController.menuConfigStorage
    private val bookingRepository: BookingRepository = menuController.bookingRepository

    private var serviceId: Int = NO_SERVICE_ID
    /**
     * May hold duplicates, and remove drops only the first match: adding 5 twice and removing it
     * once leaves [5].
     */
    private var additionalServiceIds: MutableList<Int> = mutableListOf()

    override fun requestBookingServices() {
        Timber.d("requestBookingServices")

        // The presenter keeps no copy of the loaded services, because the outcome goes only to the
        // two view method references.
        bookingRepository.getBookingServices(categoryId, coroutineContext,
                view::onRequestBookingServicesSuccess, view::onRequestBookingServicesError);
    }

    override fun serverTitle(): String {
        return menuStorage.findNavigationItemTitleByType(NavigationItem.MenuType.BOOKING)
    }

    override fun setServiceId(serviceId: Int) {
        this.serviceId = serviceId
    }

    override fun getServiceId(): Int {
        return serviceId
    }

    override fun getAdditionalServiceIds(): List<Int> {
        // Returns the same list object under a read-only type, so later clicks and clears change
        // what a caller already holds.
        return additionalServiceIds
    }

    override fun additionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean) {
        if (isAdd) {
            additionalServiceIds.add(additionalServiceId)
        } else {
            additionalServiceIds.remove(additionalServiceId)
        }
    }

    override fun clearAdditionalServices() {
        additionalServiceIds.clear()
    }
}
