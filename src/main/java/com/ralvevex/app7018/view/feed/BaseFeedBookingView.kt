/*
 * Shows a feed post's booking: photo, expandable description, price and duration values filled in
 * by the subclass, and a book-now button that opens the booking calendar. init() finds the three
 * child views, so it must run before bindModel(). bindModel() calls initBookNowButton() and then
 * refreshes every view for each model.
 */
package com.ralvevex.app7018.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.feed.FeedModel
import com.ralvevex.app7018.model.feed.NewsPostBooking
import com.ralvevex.app7018.view.ExpandableTextView

abstract class BaseFeedBookingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        BaseFeedView(context, attrs, defStyleAttr) {

    protected lateinit var photoView: ImageView
    protected lateinit var descriptionView: ExpandableTextView
    protected lateinit var bookNowView: TextView

    override fun init() {
        super.init()
        photoView = findViewById(R.id.photo)
        descriptionView = findViewById(R.id.comment)
        bookNowView = findViewById(R.id.book_now)
    }

    abstract fun initBookNowButton()

    abstract fun setPriceDurationValues(bookingModel: NewsPostBooking)

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)

        initBookNowButton()

        // Only posts with booking data may be bound here; a null booking throws.
        val bookingModel = model.booking!!
        descriptionView.setText(bookingModel.description)
        descriptionView.restoreExpand()
        setPriceDurationValues(bookingModel)

        photoView.scaleType = if (bookingModel.imageName.isNullOrEmpty()) ImageView.ScaleType.FIT_CENTER
        else ImageView.ScaleType.CENTER_CROP
        menuController.imageDownloader.downloadArtyGeekImage(photoView, bookingModel.imageName, R.drawable.image_placeholder)

        // isDeleted is a nullable Boolean, so null counts as not deleted; INVISIBLE hides the
        // button but keeps its space in the layout.
        val isDeleted = bookingModel.isDeleted == true || bookingModel.appointmentId == null
        bookNowView.visibility = if (isDeleted) View.INVISIBLE else View.VISIBLE
        // The button shows only when appointmentId is non-null, and the click reads that id; a
        // null description goes in as an empty string for both text arguments.
        bookNowView.setOnClickListener {
            menuController.navigationController.goBookingCalendar(bookingModel.appointmentId!!,
                    bookingModel.description ?: "", bookingModel.description ?: "", emptyList())
        }
    }
}
