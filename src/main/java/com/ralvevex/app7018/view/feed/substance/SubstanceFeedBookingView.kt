/*
 * Substance-styled booking feed item that shows a service's duration and price together in one
 * text view and paints the book-now button with the brand gradient. init must run before
 * setPriceDurationValues, because the combined text view is only looked up there.
 */
package com.ralvevex.app7018.view.feed.substance

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.feed.NewsPostBooking
import com.ralvevex.app7018.util.getBookingServiceDuration
import com.ralvevex.app7018.util.getBookingServiceFormattedPrice
import com.ralvevex.app7018.util.stylefactory.substanceButtonBg
import com.ralvevex.app7018.view.feed.BaseFeedBookingView

class SubstanceFeedBookingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
    BaseFeedBookingView(context, attrs, defStyleAttr) {

    /**
     * Being lateinit, reading this before init assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var serviceDurationMoneyView: TextView

    override fun init() {
        super.init()

        serviceDurationMoneyView = findViewById(R.id.duration_money)
    }

    /**
     * Duration text D with price text P gives "D/P"; an empty price list leaves just D. A null
     * duration or null price list throws at the !! operators.
     */
    override fun setPriceDurationValues(bookingModel: NewsPostBooking) {
        var serviceDurationStr = getBookingServiceDuration(context, bookingModel.duration!!)
        val priceStr = if (!bookingModel.prices!!.isEmpty()) {
            getBookingServiceFormattedPrice(menuController.currency, bookingModel.prices!!)
        } else {
            ""
        }
        if (priceStr.length != 0) {
            serviceDurationStr += "/$priceStr"
        }

        serviceDurationMoneyView.text = serviceDurationStr
    }

    override fun initBookNowButton() {
        bookNowView.background = substanceButtonBg(bookNowView.resources, menuController.brandGradient)
    }

    override fun getLayoutId(): Int {
        return R.layout.feed_booking_substance_layout
    }
}
