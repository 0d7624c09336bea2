/*
 * Lays out up to four attachment images in fixed image views and opens a full-screen gallery when
 * one is tapped. menuController is lateinit and supplies the image downloader and the navigation
 * used by the click handlers. For that reason, setMenuController must be called before
 * setAttachments receives a non-empty list.
 */
package com.ralvevex.app7018.view.collage

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.adapter.ToGeekFileConverter
import com.ralvevex.app7018.model.file.ServerAttachmentType
import com.ralvevex.app7018.model.serverattachment.ServerAttachment
import com.ralvevex.app7018.util.extension.android.inflateAndAttach
import com.ralvevex.app7018.util.extension.android.setVisible

class VioletCollageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), BaseCollageView {

    private lateinit var menuController: MenuController
    private val imageViews: Array<ImageView>

    init {
        inflateAndAttach(R.layout.violet_collage_view)
        imageViews = arrayOf(findViewById(R.id.imageView0), findViewById(R.id.imageView1),
                             findViewById(R.id.imageView2), findViewById(R.id.imageView3))
    }

    override fun setMenuController(menuController: MenuController) {
        this.menuController = menuController
    }

    override fun setAttachments(attachments: List<ServerAttachment>) {
        // Lists of 0 to 8 items pass this check, and larger ones throw. Only the first four fill
        // views, but each click converts the whole list for the gallery, so items five to eight
        // can still be reached there.
        if (attachments.size in 0..8) {
            imageViews.forEachIndexed { index, imageView ->
                val attachment = attachments.getOrNull(index)
                if (attachment != null) {
                    imageView.setVisible(true)
                    menuController.imageDownloader.downloadArtyGeekImage(imageView, getRelevantImage(attachment), R.drawable.image_placeholder)
                    imageView.setOnClickListener {
                        val galleryFiles = ToGeekFileConverter().convert(attachments)
                        // index is the tapped view's slot, so the gallery opens at that same
                        // attachment.
                        menuController.navigationController.goFullScreenGallery(imageView, galleryFiles, index)
                    }
                } else {
                    // Slots without an attachment are hidden, which also clears leftovers when a
                    // shorter list replaces a longer one.
                    imageView.setVisible(false)
                }
            }
        } else {
            throw IllegalArgumentException("Unexpected items count: ${attachments.size}. Ony 2, 3 and 4 are supported.")
        }
    }

    private fun getRelevantImage(attachment: ServerAttachment): String? {
        // Video and YouTube items show their thumbnail, and every other type shows its fileName;
        // the result may be null.
        return when(true) {
            (attachment.type == ServerAttachmentType.YOUTUBE || attachment.type == ServerAttachmentType.VIDEO) -> attachment.thumbnail
            else -> attachment.fileName
        }
    }
}
