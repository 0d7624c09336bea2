/*
 * Keeps the ids of the extra services the user ticks for one booking service, and formats that
 * service's duration and price through shared utilities. Clicks from the list adapter add or
 * remove ids in a list that the fragment later reads when moving to the calendar step.
 */
package com.ralvevex.app7018.fragment.booking.additionalservices

import android.content.Context

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.booking.bookingservice.BookingService
import com.ralvevex.app7018.model.shop.productdetails.price.Price
import com.ralvevex.app7018.util.getBookingServiceDuration
import com.ralvevex.app7018.util.getBookingServiceFormattedPrice

class BookingAdditionalServicesPresenter(
        private val menuController: MenuController,
        private val bookingService: BookingService)
    : BookingAdditionalServicesContract.Presenter() {

    /**
     * The same id can be stored twice if an add arrives twice, and a remove drops only the first
     * match.
     */
    private val additionalIds = mutableListOf<Int>()

    override fun getAdditionalServiceIds(): List<Int> {
        return additionalIds
    }

    override fun getServiceId(): Int {
        return bookingService.id
    }

    override fun getFormattedPrice(prices: List<Price>): String {
        return getBookingServiceFormattedPrice(menuController.currency, prices)
    }

    override fun getFormattedDuration(duration: Int): String {
        return getBookingServiceDuration(menuController.activity as Context, duration)
    }

    override fun additionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean) {
        if (isAdd) {
            additionalIds.add(additionalServiceId)
        } else {
            additionalIds.remove(additionalServiceId)
        }
    }
}
