/*
 * Defines the view and presenter pair for picking extra services on a booking; the presenter
 * exposes the service id, the chosen extra ids, and formatted duration and price text.
 */
package com.ralvevex.app7018.fragment.booking.additionalservices

import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7018.model.shop.productdetails.price.Price

interface BookingAdditionalServicesContract {

    interface View : OnDrawerOptionEnabled {
    }

    abstract class Presenter : BasePresenter() {

        abstract fun getServiceId(): Int

        abstract fun getAdditionalServiceIds(): List<Int>

        abstract fun getFormattedDuration(duration: Int): String

        abstract fun getFormattedPrice(prices: List<Price>): String

        /**
         * The isAdd flag picks between adding and removing the given id.
         */
        abstract fun additionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean)
    }
}
