/*
 * Shows one album file inside a comment as a rounded thumbnail, with a play overlay for videos and
 * an overlay image other code can use for like animations. bindModel stores the file, shows or
 * hides the play icon and has the menu controller's image downloader load either the video
 * thumbnail or the file itself. The click listeners set in init later open the full-screen image
 * or video screen through the menu controller's navigation controller. Both setMenuController and
 * bindModel must run before any click, because the listeners read the lateinit fields they set.
 */
package com.ralvevex.app7018.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.gallery.AlbumFileType
import com.ralvevex.app7018.model.gallery.albumfile.AlbumFile
import com.ralvevex.app7018.util.AnimatedLikeViewProvider
import com.ralvevex.app7018.util.extension.android.setVisible
import com.joooonho.SelectableRoundedImageView

class CommentGalleryView @JvmOverloads constructor(
        context: Context? = null,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), AnimatedLikeViewProvider {

    private lateinit var galleryItem: AlbumFile
    /**
     * Must be set through setMenuController before bindModel, since bindModel uses its
     * imageDownloader at once.
     */
    private lateinit var menuController: MenuController

    private val photoView: SelectableRoundedImageView
    private val playView: ImageView
    /**
     * Looked up from the inflated layout and handed out through AnimatedLikeViewProvider; this
     * class never animates it.
     */
    override val animatedLikeView: ImageView

    init {
        inflate(context, R.layout.content_comment_gallery_container, this)

        photoView = findViewById(R.id.photo)
        playView = findViewById(R.id.play)
        animatedLikeView = findViewById(R.id.animated_like)

        // The screen is chosen by type: videos open full-screen video with their thumbnail, any
        // other type opens the full-screen image by file name, with photoView passed as the source
        // view.
        photoView.setOnClickListener {
            if (galleryItem.type === AlbumFileType.VIDEO) {
                menuController.navigationController.goVideoFullScreen(photoView, galleryItem.thumbnail, galleryItem.fileName!!)
            } else {
                menuController.navigationController.goImageFullScreen(photoView, galleryItem.fileName!!)
            }
        }

        // Always opens the video screen, since the play icon is shown only for videos.
        playView.setOnClickListener {
            menuController.navigationController.goVideoFullScreen(photoView, galleryItem.thumbnail, galleryItem.fileName!!)
        }
    }

    fun bindModel(model: AlbumFile) {
        galleryItem = model

        playView.setVisible(galleryItem!!.type === AlbumFileType.VIDEO)

        // Videos load their thumbnail and other types load the file name, with image_placeholder
        // passed as the placeholder resource.
        menuController.imageDownloader.downloadArtyGeekImage(photoView,
                if (galleryItem!!.type === AlbumFileType.VIDEO) galleryItem!!.thumbnail else galleryItem!!.fileName,
                R.drawable.image_placeholder)
    }

    fun setMenuController(menuController: MenuController) {
        this.menuController = menuController
    }
}
