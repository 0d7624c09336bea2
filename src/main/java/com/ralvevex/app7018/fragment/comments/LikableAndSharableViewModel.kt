/*
 * Puts a feed item or an album file behind one like and share interface, reading from the feed
 * model first and otherwise from the album file. Changing liked updates the model's flag and count
 * and asks the presenter to toggle the like.
 */
package com.ralvevex.app7018.fragment.comments

import androidx.fragment.app.Fragment

import com.ralvevex.app7018.model.feed.FeedModel
import com.ralvevex.app7018.model.gallery.albumfile.AlbumFile

class LikableAndSharableViewModel(private val feedModel: FeedModel? = null,
                                  private val albumFile: AlbumFile? = null,
                                  private val presenter: CommentsContract.Presenter,
                                  private val fragment: Fragment) {

    /**
     * If both models are null, the !! throws here during construction.
     */
    val id = feedModel?.id ?: albumFile!!.id

    /**
     * Each assignment changes the count by one step, for example a count of 5 becomes 6 after
     * liked = true.
     */
    var liked: Boolean
        get() = feedModel?.isLiked ?: albumFile!!.isLiked
        set(likedValue) {
            feedModel?.isLiked = likedValue
            albumFile?.isLiked = likedValue
            presenter.requestToggleLike(id)
            if (likedValue) {
                likesOffset++
            } else {
                likesOffset--
            }
            feedModel?.apply { likesCount += likesOffset }
            albumFile?.apply { amountOfLikes += likesOffset }
            // Reset so the next assignment starts again from a single step.
            likesOffset = 0
        }

    val likesCount
        get() = feedModel?.likesCount ?: albumFile!!.amountOfLikes

    private var likesOffset = 0

    fun share() {
        // A feed model takes priority when both models are present.
        when {
            feedModel != null -> presenter.shareFeedItem(fragment, feedModel)
            albumFile != null -> presenter.shareGalleryItem(fragment, albumFile)
            else -> throw IllegalStateException("One of those options should be non null")
        }
    }
}
