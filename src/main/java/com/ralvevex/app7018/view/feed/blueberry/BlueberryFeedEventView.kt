/*
 * Blueberry-styled event item for the feed: it picks its layout and placeholder, finds extra time
 * and place labels during init, tints the details button with the brand color, and fills those
 * labels from the bound event model.
 */
package com.ralvevex.app7018.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.feed.FeedModel
import com.ralvevex.app7018.util.getDefaultDate
import com.ralvevex.app7018.util.stylefactory.blueberryBorderedButtonBg
import com.ralvevex.app7018.util.stylefactory.borderedButtonTextColor
import com.ralvevex.app7018.view.feed.BaseFeedEventView

class BlueberryFeedEventView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseFeedEventView(context, attrs, defStyleAttr) {

    @DrawableRes override val placeholderId = R.drawable.ic_blueberry_placeholder

    /**
     * Both labels are assigned in init and written in bindModel, so init must have run before a
     * model is bound.
     */
    private lateinit var timeView: TextView
    private lateinit var placeView: TextView

    override fun getLayoutId(): Int {
        return R.layout.feed_event_blueberry_layout
    }

    override fun init() {
        super.init()

        timeView = findViewById(R.id.time)
        placeView = findViewById(R.id.place)
    }

    override fun initDetailsButton() {
        val brandColor = menuController.brandColor
        detailsButton.background = detailsButton.resources.blueberryBorderedButtonBg(brandColor)
        detailsButton.setTextColor(brandColor.borderedButtonTextColor())
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)

        // Throws if the feed model carries no event; the time label shows the start date as
        // formatted by getDefaultDate.
        val event = model.eventModel!!
        timeView.text = getDefaultDate(event.startDate)
        placeView.text = event.location.address
    }
}
