/*
 * A like and share bar bound to a LikableAndSharableViewModel. Tapping like flips the model's
 * liked flag, redraws the count and icon, and, only when the new state is liked, plays an appear
 * animation on a heart image supplied through setAnimatedLikeView. Tapping share passes the call
 * to the model's share(). bindEntity resyncs the UI and cancels any running heart animation, so a
 * reused view does not keep showing the last item's heart. Without a heart view the appear
 * animation and its cancel are skipped.
 */
package com.ralvevex.app7018.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.fragment.comments.LikableAndSharableViewModel
import com.ralvevex.app7018.util.listener.SimpleAnimationListener
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.preventMultipleClick

class CommentSocialOptionsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val likeBtn by view<View>(R.id.like_button)
    private val likeIv by view<ImageView>(R.id.like_button_icon)
    private val likeTv by view<TextView>(R.id.like_button_title)
    private val shareBtn by view<View>(R.id.share_button)

    /**
     * Played on the like button on every tap, whether the tap likes or unlikes.
     */
    private val bounceAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.essential_feed_like)
    /**
     * A single instance shared by all taps; startLikeAnimation replaces its listener each time.
     */
    private val likeAnimation: Animation
    private var animatedLikeIv: ImageView? = null
    private var viewModel: LikableAndSharableViewModel? = null

    fun setAnimatedLikeView(animatedLikeView: ImageView) {
        animatedLikeIv = animatedLikeView
    }

    fun bindEntity(viewModel: LikableAndSharableViewModel) {
        this.viewModel = viewModel

        syncLikeState()
        cancelLikeAnimation()
    }

    private fun onLikeClicked() {
        preventMultipleClick(likeBtn)
        likeBtn.startAnimation(bounceAnimation)
        // With no bound model a tap only plays the bounce.
        viewModel?.let {
            it.liked = !it.liked
            syncLikeState()

            // Only the change to liked shows the heart; unliking leaves it hidden.
            if (it.liked) {
                startLikeAnimation()
            }
        }
    }

    private fun startLikeAnimation() {
        val heartIv = animatedLikeIv ?: return

        heartIv.visibility = View.VISIBLE
        // Hides the heart again when the animation ends, so it is visible only while animating.
        likeAnimation.setAnimationListener(object : SimpleAnimationListener() {
            override fun onAnimationEnd(animation: Animation?) {
                animatedLikeIv?.visibility = View.INVISIBLE
            }
        })
        heartIv.startAnimation(likeAnimation)
    }

    private fun cancelLikeAnimation() {
        animatedLikeIv?.let {
            likeAnimation.cancel()
            it.clearAnimation()
            it.visibility = View.INVISIBLE
        }
    }

    private fun onShareClicked() {
        preventMultipleClick(shareBtn)
        viewModel!!.share()
    }

    private fun syncLikeState() {
        // Falls back to 0 when unbound; the count is passed twice, once to pick the plural form (1
        // picks the singular in English) and once as the format argument.
        val realCount = viewModel?.let { it.likesCount } ?: 0
        likeTv.text = resources.getQuantityString(R.plurals.LIKE, realCount, realCount)
        likeIv.setImageResource(if (viewModel!!.liked) R.drawable.ic_feed_liked else R.drawable.ic_feed_unliked)
    }

    init {
        likeAnimation = AnimationUtils.loadAnimation(context, R.anim.like_appear)
        // Inflating must come before the listeners below, because the like and share buttons are
        // children of this layout.
        View.inflate(context, R.layout.gallery_social_options_layout, this)

        likeBtn.setOnClickListener { onLikeClicked() }
        shareBtn.setOnClickListener { onShareClicked() }
    }
}
