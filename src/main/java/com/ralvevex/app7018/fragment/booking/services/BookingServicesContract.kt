/*
 * Contract between the booking-services screen and its presenter. The view receives either a list
 * of services or an error given as a string resource id and/or text, and it gets refresh events as
 * an OnRefreshListener. The presenter loads the services and keeps the selected service id and the
 * chosen additional-service ids.
 */
package com.ralvevex.app7018.fragment.booking.services

import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7018.model.booking.bookingservice.BookingService

interface BookingServicesContract {

    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {
        fun onRequestBookingServicesError(@StringRes errorId: Int?, errorMsg: String?)
        fun onRequestBookingServicesSuccess(bookingServices: List<BookingService>)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestBookingServices()
        abstract fun additionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean)
        abstract fun clearAdditionalServices()

        abstract fun serverTitle(): String?
        abstract fun getAdditionalServiceIds(): List<Int>

        /**
         * The base fragment compares this with a tapped service's id to decide whether the
         * selection changes.
         */
        abstract fun getServiceId(): Int
        abstract fun setServiceId(serviceId: Int)
    }
}
