/*
 * Abstract feed row for single-image posts. Its child views come from view delegates, and the ogi
 * view and photo click are set up once in the init block. bindModel fills the comment, sizes the
 * media container and loads the first file into the photo.
 */
package com.ralvevex.app7018.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.feed.FeedModel
import com.ralvevex.app7018.util.AnimatedLikeViewProvider
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.extension.model.feed.firstFileName
import com.ralvevex.app7018.view.ExpandableTextView

abstract class BaseFeedImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        BaseFeedView(context, attrs, defStyleAttr), AnimatedLikeViewProvider {

    private val commentView: ExpandableTextView by view(R.id.comment)
    private val photoView: ImageView by view(R.id.photo)
    private val mediaContainer: View by view(R.id.media_container)

    init {
        ogiView = this.findViewById(R.id.ogi_view)

        // The listener is set only once and reads feedModel when clicked, so it opens the first
        // file of the model bound last.
        photoView.setOnClickListener {
            menuController.navigationController.goImageFullScreen(photoView, feedModel.firstFileName()!!)
        }
    }

    override val animatedLikeView: ImageView by view(R.id.animated_like)

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)

        // Rows without a social options view skip handing over the like animation view.
        socialOptionsView?.setAnimatedLikeView(animatedLikeView)

        commentView.setText(model.description)
        adjustMediaContainerHeight(mediaContainer, model)

        val imageDownloader = menuController.imageDownloader
        imageDownloader.downloadArtyGeekImage(photoView , model.firstFileName(), R.drawable.image_placeholder)

        // The expand state is restored only after the new description has been set.
        commentView.restoreExpand()
    }
}
