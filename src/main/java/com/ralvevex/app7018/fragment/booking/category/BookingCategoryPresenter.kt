/*
 * Fetches booking categories from the repository and hands the result or the error to the view,
 * and looks up the booking screen's title in the menu config storage. The repository and the
 * storage are both read from the MenuController once, at construction.
 */
package com.ralvevex.app7018.fragment.booking.category

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.component.MenuConfigStorage
import com.ralvevex.app7018.component.network.repository.BookingRepository
import com.ralvevex.app7018.model.settings.NavigationItem

import timber.log.Timber

class BookingCategoryPresenter(view: BookingCategoryContract.View,
                               menuController: MenuController)
    : BookingCategoryContract.Presenter() {

    private val view = view
    private val menuStorage: MenuConfigStorage = menuController.menuConfigStorage
    private val bookingRepository: BookingRepository = menuController.bookingRepository

    override fun requestBookingCategories() {
        Timber.d("requestBookingCategories")
        // The fetch runs in the presenter's coroutineContext, and the two lambdas pass the data or
        // the error pair to the view unchanged.
        bookingRepository.getBookingCategories(coroutineContext,
                { data -> view.onRequestBookingCategoriesSuccess(data) },
                { errorId, errorMsg -> view.onRequestBookingCategoriesError(errorId, errorMsg) })
    }

    /**
     * This narrows the contract's String? to String, though the fragment still falls back to its
     * default title on an empty value.
     */
    override fun serverTitle(): String {
        return menuStorage.findNavigationItemTitleByType(NavigationItem.MenuType.BOOKING)
    }
}
