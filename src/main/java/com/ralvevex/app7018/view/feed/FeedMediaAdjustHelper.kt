/*
 * Sizes a feed item's media container to full screen width, with a height matching the first
 * media's aspect ratio or 400dp by default.
 */
package com.ralvevex.app7018.view.feed

import android.view.View
import android.widget.LinearLayout
import com.ralvevex.app7018.model.feed.FeedModel
import com.ralvevex.app7018.util.dp2px
import com.ralvevex.app7018.util.extension.model.feed.firstMediaSize

private const val DEFAULT_MEDIA_CONTAINER_HEIGHT_DP = 400

fun adjustMediaContainerHeight(mediaContainer: View, feedModel: FeedModel) {
    val resources = mediaContainer.resources
    val screenWidth = resources.displayMetrics.widthPixels

    var height = dp2px(resources, DEFAULT_MEDIA_CONTAINER_HEIGHT_DP.toFloat())
    // Throws if the feed model has no media size.
    val photoSize = feedModel.firstMediaSize()!!
    // Scale to the screen width keeping the media aspect ratio
    if (photoSize.width != 0 && photoSize.height != 0) {
        // E.g. a 1080px wide screen and 800x600 media give 1080 * 0.75 = 810px.
        height = (screenWidth * (photoSize.height.toFloat() / photoSize.width)).toInt()
    }

    // The container must sit in a LinearLayout, or this cast throws.
    val mediaParams = mediaContainer.layoutParams as LinearLayout.LayoutParams
    mediaParams.width = LinearLayout.LayoutParams.MATCH_PARENT
    mediaParams.height = height
    mediaContainer.layoutParams = mediaParams
}
