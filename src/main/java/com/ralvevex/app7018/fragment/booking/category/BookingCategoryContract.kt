/*
 * Couples the category presenter with its view. The presenter fetches the categories and the title
 * supplied by the server, and the view gets each fetch back through either the success or the
 * error callback and restarts the fetch on swipe refresh.
 */
package com.ralvevex.app7018.fragment.booking.category

import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7018.model.booking.BookingCategory

interface BookingCategoryContract {
    abstract class Presenter : BasePresenter() {

        abstract fun requestBookingCategories()
        abstract fun serverTitle(): String?
    }

    interface View : OnDrawerOptionEnabled,
            SwipeRefreshLayout.OnRefreshListener {
        
        fun onRequestBookingCategoriesSuccess(bookingCategories: List<BookingCategory>)
        /**
         * errorId is a string resource id, and either argument may be null, so the receiver has to
         * cope with one or both missing.
         */
        fun onRequestBookingCategoriesError(@StringRes errorId: Int?, errorMsg: String?)
    }
}
