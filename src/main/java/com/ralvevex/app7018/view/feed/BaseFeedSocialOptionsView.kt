/*
 * Shows the like, comments and share controls for one feed item and keeps their text and icon in
 * step with a FeedModel. Subclasses supply the layout and the two like drawables. The view must
 * get setMenuController and bindModel before any tap, since the click handlers read both lateinit
 * fields. A like tap changes the model in place, posts a FeedLikeEvent and redraws. A share tap
 * only posts a FeedShareEvent.
 */
package com.ralvevex.app7018.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.eventbus.feed.FeedLikeEvent
import com.ralvevex.app7018.model.eventbus.feed.FeedShareEvent
import com.ralvevex.app7018.model.feed.FeedModel
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.listener.SimpleAnimationListener
import com.ralvevex.app7018.util.preventMultipleClick
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

abstract class BaseFeedSocialOptionsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Called from the first init block while the base constructor runs, so the override must
     * return a value without relying on its own class's fields.
     */
    @LayoutRes
    protected abstract fun getLayoutId(): Int
    /**
     * Drawable resource ids; syncUiWithModel shows one or the other depending on
     * feedModel.isLiked.
     */
    abstract val likedDrawable: Int
    abstract val unlikedDrawable: Int

    // The layout has to be inflated before the views below are looked up
    init {
        inflate(context, getLayoutId(), this)
    }

    private val likeBnt = findViewById<LinearLayout>(R.id.like_button)
    private val likeIconIv = findViewById<ImageView>(R.id.like_button_icon)
    private val likeTitleIv = findViewById<TextView>(R.id.like_button_title)

    private val commentsBtn = findViewById<LinearLayout>(R.id.comments_button)
    private val commentsTv = findViewById<TextView>(R.id.comments_count)

    private val shareBtn = findViewById<View>(R.id.share_button)

    /**
     * Stays unset until bindModel; a tap before that throws UninitializedPropertyAccessException.
     */
    private lateinit var feedModel: FeedModel
    /**
     * Needed by the likes-title and comments taps; setMenuController has to run before either can
     * be used.
     */
    private lateinit var menuController: MenuController

    /**
     * Optional overlay; startLikeAnimation and cancelLikeAnimation do nothing unless both this and
     * likeAnimation are set.
     */
    private var animatedLikeIv: ImageView? = null
    private var likeAnimation: Animation? = null

    init {
        likeTitleIv.setOnClickListener {
            menuController.navigationController.goFeedLikes(feedModel.id)
        }
        likeBnt.setOnClickListener { _ ->
            onLikeClicked()
        }
        shareBtn.setOnClickListener { _ ->
            onShareClicked()
        }
        commentsBtn.setOnClickListener {
            // While the model is like-blocked, tapping comments does nothing.
            if (!feedModel.isLikeBlocked)
                menuController.navigationController.goComments(feedModel)
        }
    }

    /**
     * Played on the like icon on every like tap, whether liking or unliking.
     */
    private val bounceAnimation = AnimationUtils.loadAnimation(context, R.anim.essential_feed_like)

    /**
     * Each setter returns this view so that calls can be chained.
     */
    fun setAnimatedLikeView(animatedLikeView: ImageView) = apply { animatedLikeIv = animatedLikeView }

    fun setLikeAnimation(likeAnimation: Animation?) = apply { this.likeAnimation = likeAnimation }

    fun setMenuController(menuController: MenuController) = apply { this.menuController = menuController }

    fun setCommentsAndLikeVisibility(isVisible: Boolean) = apply {
        likeBnt.setVisible(isVisible)
        commentsBtn.setVisible(isVisible)
    }

    fun bindModel(model: FeedModel) {
        feedModel = model
        syncUiWithModel()
        // Runs on every bind, so an overlay animation started for the previously bound model stops
        // and its image is hidden.
        cancelLikeAnimation()
    }

    private fun onLikeClicked() {
        preventMultipleClick(likeBnt)
        likeIconIv.startAnimation(bounceAnimation)
        // Example: with isLiked false and likesCount 5, one tap gives true and 6 and starts the
        // overlay; a second tap gives false and 5.
        feedModel.isLiked = !feedModel.isLiked
        // The event is posted with the same model object before likesCount is adjusted.
        EventBus.getDefault().post(FeedLikeEvent(feedModel))
        if (feedModel.isLiked) {
            feedModel.likesCount++
            startLikeAnimation()
        } else {
            feedModel.likesCount--
        }
        syncUiWithModel()
    }

    private fun onShareClicked() {
        preventMultipleClick(shareBtn)
        EventBus.getDefault().post(FeedShareEvent(feedModel))
    }

    private fun startLikeAnimation() {
        if (likeAnimation != null && animatedLikeIv != null) {
            // The listener is replaced on each call, and it keeps the overlay image visible only
            // while the animation runs.
            likeAnimation?.setAnimationListener(object : SimpleAnimationListener() {
                override fun onAnimationStart(animation: Animation?) {
                    animatedLikeIv?.setVisible(true)
                }

                override fun onAnimationEnd(animation: Animation?) {
                    animatedLikeIv?.setVisible(false)
                }
            })
            animatedLikeIv?.startAnimation(likeAnimation)
        }
    }

    private fun cancelLikeAnimation() {
        if (likeAnimation != null && animatedLikeIv != null) {
            likeAnimation?.cancel()
            animatedLikeIv?.run {
                clearAnimation()
                setVisible(false)
            }
        }
    }

    private fun syncUiWithModel() {
        with(commentsTv) {
            val resources = resources
            val commentsCount = feedModel.commentsCount
            // The count both picks the plural form and fills the number placeholder, so 1 and 6
            // can produce different wording.
            text = resources.getQuantityString(R.plurals.COMMENT, commentsCount, commentsCount)
        }
        with(likeTitleIv) {
            val resources = resources
            val likesCount = feedModel.likesCount
            text = resources.getQuantityString(R.plurals.LIKE, likesCount, likesCount)
        }
        likeIconIv.setImageResource(
            if (feedModel.isLiked) likedDrawable
            else unlikedDrawable
        )
        Timber.d("likes text: ${likeTitleIv.text}, comments text: ${commentsTv.text}")
    }
}
