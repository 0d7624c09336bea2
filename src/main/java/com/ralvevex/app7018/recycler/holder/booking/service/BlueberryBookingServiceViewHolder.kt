/*
 * Binds one booking service row. The inherited bind runs first, then this holder builds a
 * horizontal list of additional services, opens or closes that list's container by selection
 * state, fills the time and price text and wires the next button. Clicks on an additional service
 * and on the next button leave through the two constructor callbacks.
 */
package com.ralvevex.app7018.recycler.holder.booking.service

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.booking.bookingservice.BookingService
import com.ralvevex.app7018.recycler.adapter.booking.service.additionalservice.AdditionalServiceAdapter
import com.ralvevex.app7018.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app7018.util.colorizeButtons
import com.ralvevex.app7018.util.extension.android.setVisible

class BlueberryBookingServiceViewHolder(root: View,
                                        menuController: MenuController,
                                        private val onAdditionalServiceItemClickListener: ((Int, Boolean) -> Unit),
                                        private val onBookingServiceNextButtonClickListener: ((BookingService) -> Unit))
    : BaseBookingServiceViewHolder(root, menuController) {

    companion object {
        /**
         * Target Y scales for the container animation: 1 shows it at full height, 0 collapses it.
         */
        private const val SHOW_SCALE_VALUE = 1.0f
        private const val HIDE_SCALE_VALUE = 0.0f
    }

    private val nextBtn = root.findViewById<Button>(R.id.next_button)
    private val timePriceView = root.findViewById<TextView>(R.id.booking_service_time_price)
    private val additionalServicesContainer = root.findViewById<LinearLayout>(R.id.container_additional_services)
    private val recyclerAdditionalServices = root.findViewById<RecyclerView>(R.id.recycler_additional_services)

    /**
     * Assigned only in initRecyclerView, so fillData must run after it or this throws.
     */
    private lateinit var recyclerAdapter: AdditionalServiceAdapter

    /**
     * The order matters: the adapter is created before fillData uses it.
     */
    override fun bind(bookingService: BookingService, isSelected: Boolean) {
        super.bind(bookingService, isSelected)

        initRecyclerView(bookingService)
        initAdditionalServiceContainer(isSelected)
        fillData(bookingService)

        colorizeButtons(menuController.brandColor, nextBtn)

        // The listener captures this call's bookingService, and a rebind replaces it.
        nextBtn.setOnClickListener { onBookingServiceNextButtonClickListener.invoke(bookingService) }
    }

    private fun fillData(bookingService: BookingService) {
        // With an empty price only the duration shows; otherwise the text is duration, a slash,
        // then price.
        timePriceView.text = if (formattedPrice.isNotEmpty()) priceDurationString else formattedDuration
        recyclerAdapter.setAdditionalServices(bookingService.additionalServices)
    }

    private fun initRecyclerView(bookingService: BookingService) {
        recyclerAdditionalServices.apply {
            setHasFixedSize(true)
            val context = context
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            recyclerAdapter = AdditionalServiceAdapter(menuController, onAdditionalServiceItemClickListener)
            // The decoration is added only once, so spacing does not stack when a recycled holder
            // is bound again.
            if (itemDecorationCount == 0) addItemDecoration(HorizontalSpaceItemDecoration(context))
            adapter = recyclerAdapter
            recyclerAdapter.setAdditionalServices(bookingService.additionalServices)
        }
    }

    private fun initAdditionalServiceContainer(isSelected: Boolean) {
        // Visibility switches when the animation starts, so a shown container becomes visible and
        // then grows, while a hidden one disappears at once.
        additionalServicesContainer
                .animate()
                .scaleY(if (isSelected) SHOW_SCALE_VALUE else HIDE_SCALE_VALUE)
                .withStartAction { additionalServicesContainer.setVisible(isSelected) }
                .start()
    }

    private val priceDurationString
        get() = "$formattedDuration/$formattedPrice"
}
