/*
 * Shows a section's single preview image, or hides its card. When a preview exists, the
 * attachments are converted, the first one decides whether the video icon shows, the card and
 * image are made visible, a click opens the full-screen gallery, and the preview is downloaded
 * into the image view. Otherwise only the card is hidden.
 */
package com.ralvevex.app7018.recycler.holder.page

import android.view.View
import android.widget.ImageView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.adapter.ToGeekFileConverter
import com.ralvevex.app7018.model.addon.TabSectionsItem
import com.ralvevex.app7018.model.file.ServerAttachmentType
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.view.PlaceholderCardView

class ItemMultiSectionViewHolder(itemView: View, menuController: MenuController) :
        BaseSectionViewHolder(itemView, menuController) {

    val multiSectionIv: ImageView = itemView.findViewById(R.id.multi_section_iv)
    private val multiSectionImageCv: PlaceholderCardView = itemView.findViewById(R.id.multi_section_image_cv)
    private val videoIcon: View = itemView.findViewById(R.id.video_icon)

    override fun initSectionPhotos(sectionItem: TabSectionsItem) {
        val imagePreview = sectionItem.getImagePreview()
        // A null or empty preview sends control to the else branch, which hides only the card and
        // leaves the video icon and image view as they were.
        if (!imagePreview.isNullOrEmpty()) {
            val toFileConverter = ToGeekFileConverter()
            val photos = toFileConverter.convert(sectionItem.attachments)
            val firstAttachment = photos[0]
            // For example, a first attachment of type YOUTUBE shows the play icon, while any other
            // type hides it.
            when (firstAttachment.type) {
                ServerAttachmentType.VIDEO, ServerAttachmentType.YOUTUBE -> videoIcon.setVisible(true)
                else -> videoIcon.setVisible(false)
            }

            multiSectionImageCv.setVisible(true)
            with(multiSectionIv) {
                setVisible(true)
                // The gallery gets the full converted list and opens at position 0, the same
                // attachment that chose the icon.
                setOnClickListener { menuController.navigationController.goFullScreenGallery(multiSectionIv, photos, 0) }
            }

            menuController.imageDownloader.downloadArtyGeekImage(
                    multiSectionIv,
                    imagePreview
            )
        } else {
            multiSectionImageCv.setVisible(false)
        }
    }
}
