/*
 * Blueberry-styled booking item for the feed: it supplies its own layout, finds a combined
 * duration and price label after the base init, tints the book-now button with the menu brand
 * color, and writes one "duration/price" line for each booking model.
 */
package com.ralvevex.app7018.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.feed.NewsPostBooking
import com.ralvevex.app7018.util.getBookingServiceDuration
import com.ralvevex.app7018.util.getBookingServiceFormattedPrice
import com.ralvevex.app7018.util.stylefactory.blueberryBorderedButtonBg
import com.ralvevex.app7018.util.stylefactory.borderedButtonTextColor
import com.ralvevex.app7018.view.feed.BaseFeedBookingView

class BlueberryFeedBookingView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseFeedBookingView(context, attrs, defStyleAttr) {

    /**
     * Assigned in init; reading it before init has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var serviceDurationMoneyView: TextView

    override fun getLayoutId(): Int {
        return R.layout.feed_booking_blueberry_layout
    }

    override fun init() {
        super.init()

        serviceDurationMoneyView = findViewById(R.id.duration_money)
    }

    override fun initBookNowButton() {
        val brandColor = menuController.brandColor
        bookNowView.background = bookNowView.resources.blueberryBorderedButtonBg(brandColor)
        bookNowView.setTextColor(brandColor.borderedButtonTextColor())
    }

    override fun setPriceDurationValues(bookingModel: NewsPostBooking) {
        // Both duration and prices must be non-null here, or the !! operators throw a
        // NullPointerException.
        var priceDurationText = getBookingServiceDuration(context, bookingModel.duration!!)
        val formattedPrice = if (bookingModel.prices!!.isNotEmpty()) {
            getBookingServiceFormattedPrice(menuController.currency, bookingModel.prices)
        } else {
            ""
        }
        // The slash is added only when a price string exists, so duration text D with price text P
        // shows "D/P", while an empty price list shows just D.
        if (formattedPrice.isNotEmpty()) {
            priceDurationText += "/" + formattedPrice
        }
        serviceDurationMoneyView.text = priceDurationText
    }
}
