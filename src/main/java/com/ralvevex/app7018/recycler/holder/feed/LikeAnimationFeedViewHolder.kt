/*
 * Sets the given like animation on the feed view once, when the holder is built, so every later
 * bind reuses the same animation.
 */
package com.ralvevex.app7018.recycler.holder.feed

import android.view.View
import android.view.animation.Animation
import com.ralvevex.app7018.activity.menu.MenuController

open class LikeAnimationFeedViewHolder(root: View,
                                       likeAnimation: Animation,
                                       menuController: MenuController) : FeedViewHolder(root, menuController) {
    init {
        feedView.setLikeAnimation(likeAnimation)
    }
}
