/*
 * Base for additional-service row holders: each subclass implements bind and uses the two helpers
 * to format prices in the menu controller's currency and durations with the row's context.
 */
package com.ralvevex.app7018.recycler.holder.booking.service.additionalservice

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.booking.AdditionalService
import com.ralvevex.app7018.model.shop.productdetails.price.Price
import com.ralvevex.app7018.util.getBookingServiceDuration
import com.ralvevex.app7018.util.getBookingServiceFormattedPrice

abstract class BaseAdditionalServiceViewHolder(protected val root: View,
                                               protected val menuController: MenuController)
    : RecyclerView.ViewHolder(root) {

    abstract fun bind(additionalService: AdditionalService, isSelected: Boolean)

    /**
     * Both subclasses here call this only with a non-empty list, checking emptiness before the
     * call.
     */
    protected fun getFormattedPrice(prices: List<Price>) =
            getBookingServiceFormattedPrice(menuController.currency, prices)

    protected fun getFormattedDuration(duration: Int): String =
            getBookingServiceDuration(root.context, duration)

}
