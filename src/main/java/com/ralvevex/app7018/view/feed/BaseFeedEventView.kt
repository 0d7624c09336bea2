/*
 * Abstract feed row for event items: init looks up the photo, description, details button and
 * location views once, and bindModel fills them from the model's eventModel on every bind.
 * Subclasses supply the placeholder drawable and set up the details button, which bindModel calls
 * before any event data is bound. Clicks go to the navigation controller or the map screen, using
 * the id and location of the bound event.
 */
package com.ralvevex.app7018.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.maps.MapActivity
import com.ralvevex.app7018.model.feed.FeedModel
import com.ralvevex.app7018.util.extension.model.feed.firstFileName

abstract class BaseFeedEventView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseFeedView(context, attrs, defStyleAttr) {

    /**
     * Drawable resource that is passed to the image downloader as the placeholder for the event
     * photo.
     */
    protected abstract val placeholderId: Int

    protected lateinit var imageView: ImageView
    protected lateinit var descriptionView: TextView
    protected lateinit var detailsButton: TextView
    protected lateinit var locationView: View

    override fun init() {
        super.init()
        imageView = findViewById(R.id.photo)
        descriptionView = findViewById(R.id.event_description)
        detailsButton = findViewById(R.id.details_button)
        locationView = findViewById(R.id.location)
    }

    abstract fun initDetailsButton()

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)

        initDetailsButton()

        // eventModel must be non-null here; a feed item without one throws at this line.
        val eventModel = model.eventModel!!

        descriptionView.text = eventModel.description

        // A null or empty image name fits the placeholder inside the view, while a real image is
        // cropped to fill it.
        imageView.scaleType = if (eventModel.image.isNullOrEmpty()) ImageView.ScaleType.FIT_CENTER
        else ImageView.ScaleType.CENTER_CROP

        menuController.imageDownloader.downloadArtyGeekImage(imageView, eventModel.image, placeholderId)
        // These listeners are replaced on every bind, so each click uses the event that was bound
        // last.
        detailsButton.setOnClickListener { menuController.navigationController.goEventDetails(eventModel.id) }
        locationView.setOnClickListener {
            MapActivity.showLocation(context, eventModel.location)
        }
        // Opens the feed model's first file rather than eventModel.image; when there is no first
        // file name, the click does nothing.
        imageView.setOnClickListener { feedModel.firstFileName()?.let { image ->
            menuController.navigationController.goImageFullScreen(imageView, image)
        }}
    }
}
