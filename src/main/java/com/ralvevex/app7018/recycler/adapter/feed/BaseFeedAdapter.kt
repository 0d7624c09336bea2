/*
 * A RecyclerView adapter that owns the list of feed items and hands view types, holder creation
 * and item views to a FeedItemViewManager, which is given the same list. One shared ExoPlayer is
 * passed only to the video holder at currentlyPlayingVideoItem, and every other video holder is
 * bound with null. Scroll code calls notifyItemWindowChanged to move the player to a visible
 * video, and lifecycle code calls pauseVideo or releaseVideo. The public update methods change the
 * list or its models; some notify the RecyclerView, while others only edit models in place, so
 * those changes show on the next bind.
 */
package com.ralvevex.app7018.recycler.adapter.feed

import android.content.Context
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.db.model.feed.RCommentCounterModel
import com.ralvevex.app7018.db.model.feed.REditOwnerModel
import com.ralvevex.app7018.model.feed.EditFeedModel
import com.ralvevex.app7018.model.feed.FeedModel
import com.ralvevex.app7018.model.feed.FeedModelMock
import com.ralvevex.app7018.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app7018.recycler.holder.feed.FeedVideoViewHolder
import com.ralvevex.app7018.recycler.holder.feed.FeedViewHolder
import com.ralvevex.app7018.util.imageUrl
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

abstract class BaseFeedAdapter(context: Context, protected val menuController: MenuController) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The manager holds this same list, so adds and removes made here are visible to it without
     * any copying.
     */
    private val feedItems: MutableList<FeedModel> = ArrayList()
    private val itemViewManager: FeedItemViewManager
    private val exoPlayer: SimpleExoPlayer
    private val dataSourceFactory: DefaultDataSourceFactory
    /**
     * Adapter position of the item that holds the player, or -1 when no item does.
     */
    private var currentlyPlayingVideoItem = -1

    abstract fun getFeedTemplate(): AbstractFeedTemplate

    init {
        // This runs during the base class init, before the subclass's own properties are
        // initialized, so an override must not rely on subclass state.
        val template = getFeedTemplate()
        val likeAnimation = AnimationUtils.loadAnimation(context, R.anim.like_appear)
        itemViewManager = FeedItemViewManager(feedItems, menuController, template, likeAnimation)

        exoPlayer = SimpleExoPlayer.Builder(context).setTrackSelector(DefaultTrackSelector()).build().apply {
            // Playback starts as soon as a holder prepares media, until pauseVideo clears this
            // flag.
            playWhenReady = true
        }
        dataSourceFactory = DefaultDataSourceFactory(context, Util.getUserAgent(context, context.applicationInfo.name))
    }

    fun isFeedListEmpty() = feedItems.isEmpty()

    /**
     * Example: video 3 is playing and the window becomes (5, 9), so 3 is outside it. The loop
     * scans 5 to 9 and the first playable item, say 7, takes the player and is rebound. Item 3 is
     * then rebound so its holder loses the player. If nothing in the window is playable, the index
     * ends at -1.
     */
    fun notifyItemWindowChanged(selectedPositions: Pair<Int, Int>) {
        val fisrstVisible = selectedPositions.first
        val lastVisible = selectedPositions.second
        if (fisrstVisible > currentlyPlayingVideoItem || lastVisible < currentlyPlayingVideoItem) {
            val targetItem = currentlyPlayingVideoItem
            for (i in selectedPositions.first..lastVisible) {
                // A window edge of -1 means no position is visible, so that index is skipped.
                if (i != -1 && itemViewManager.isPlayableVideo(i)) {
                    currentlyPlayingVideoItem = i
                    notifyItemChanged(currentlyPlayingVideoItem)
                    break
                } else {
                    currentlyPlayingVideoItem = -1
                }
            }

            if (targetItem != -1) {
                notifyItemChanged(targetItem)
            }
        }
    }

    fun pauseVideo() {
        exoPlayer.playWhenReady = false
    }

    fun releaseVideo() {
        exoPlayer.release()
    }

    override fun getItemCount() = feedItems.size

    override fun getItemViewType(position: Int) = itemViewManager.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder {
        return itemViewManager.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as FeedViewHolder
        viewHolder.bind(feedItems[position])
        if (holder is FeedVideoViewHolder) {
            // Only the current item receives the player; every other video holder gets null.
            val player = if (position == currentlyPlayingVideoItem) exoPlayer else null
            // The holder calls this to take the player: it becomes current, and the previous owner
            // is rebound to release it.
            holder.bindExoPlayer(player, dataSourceFactory) {
                val oldItem = currentlyPlayingVideoItem
                currentlyPlayingVideoItem = position
                notifyItemChanged(currentlyPlayingVideoItem)
                if (oldItem != -1) {
                    notifyItemChanged(oldItem)
                }
            }
        }
    }

    fun deleteFeed(feed: FeedModel) {
        val position = feedItems.indexOf(feed)
        if (position != -1) {
            feedItems.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    fun updateFeeds(modelList: List<FeedModel>, isPagination: Boolean) {
        if (!isPagination) {
            feedItems.clear()
            feedItems.addAll(modelList)
            notifyDataSetChanged()
        } else {
            feedItems.addAll(modelList)
            // New items start where the old list ended, e.g. 20 items plus 10 gives an insert at
            // 20 with count 10.
            notifyItemRangeInserted(feedItems.size - modelList.size, modelList.size)
        }
    }

    fun updateItemOwner(rEditOwnerModel: REditOwnerModel?) {
        rEditOwnerModel ?: return

        // Every item must have a non-null owner here. No notify follows, so new names and photos
        // appear only when rows are rebound.
        feedItems.filter { it.feedOwner!!.id == rEditOwnerModel.id }
                .forEach {
                    it.feedOwner?.let { owner ->
                        rEditOwnerModel.name?.let { name ->
                            owner.userName = name
                        }
                        rEditOwnerModel.photo?.let { photo -> owner.imageName = photo }
                    }
                }
    }

    fun updateFeed(feed: FeedModel) {
        feedItems.firstOrNull { it.id == feed.id }?.let {
            it.isLikeBlocked = feed.isLikeBlocked
        }
    }

    fun updateLikeCounter(feed: FeedModelMock) {
        feedItems.firstOrNull { it.id == feed.id }?.let {
            it.likesCount = feed.likesCount
        }
    }

    fun addNewFeed(newFeed: FeedModel) {
        // New feeds go right after the fixed ones
        val pinnedFeedIndex = feedItems.indexOfFirst { !it.isFixed }.let { if (it == -1) feedItems.size else it }
        feedItems.add(pinnedFeedIndex, newFeed)
        notifyItemInserted(pinnedFeedIndex)
    }

    fun editFeed(editFeedModel: EditFeedModel) {
        feedItems.firstOrNull { it.id == editFeedModel.id }?.let {
            it.description = editFeedModel.description
            it.attachments = editFeedModel.attachments
            val index = feedItems.indexOf(it)
            notifyItemChanged(index)
        }
    }

    fun onFeedDeleted(feed: FeedModel) {
        val pos = feedItems.indexOf(feed)
        if (pos != -1) {
            feedItems.removeAt(pos)
            // Unlike deleteFeed, this redraws the whole list instead of animating one removal.
            notifyDataSetChanged()
        }
    }

    fun updateCommentCounter(rCommentCounterModel: RCommentCounterModel?) {
        rCommentCounterModel ?: return
        feedItems.filter { it.id == rCommentCounterModel.feedId }
                .forEach {
                    it.commentsCount = rCommentCounterModel.commentCount
                }
        // The whole list is redrawn even when no item matched the feed id.
        notifyDataSetChanged()
    }
}
