/*
 * Event feed view that supplies feed_event_violet_layout and image_placeholder as its placeholder.
 * To the base event binding it adds one line with the event's start date and location address. It
 * also sets the details button's text to the brand colour.
 */
package com.ralvevex.app7018.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.feed.FeedModel
import com.ralvevex.app7018.util.getDefaultDate
import com.ralvevex.app7018.view.feed.BaseFeedEventView

class VioletFeedEventView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseFeedEventView(context, attrs, defStyleAttr) {

    private lateinit var timePlaceView: TextView

    @DrawableRes
    override val placeholderId: Int = R.drawable.image_placeholder

    override fun init() {
        super.init()
        timePlaceView = findViewById(R.id.event_time_place)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        // Requires eventModel to be set; a model without it throws here before any text changes.
        val eventModel = model.eventModel!!
        timePlaceView.text = "${getDefaultDate(eventModel.startDate)}, ${eventModel.location.address}"
    }

    override fun initDetailsButton() {
        detailsButton.setTextColor(menuController.brandColor)
    }

    override fun getLayoutId() = R.layout.feed_event_violet_layout

}
