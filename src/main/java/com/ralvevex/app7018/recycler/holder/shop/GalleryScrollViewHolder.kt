/*
 * Shows one product gallery tile. It sizes the tile square, loads its image through the menu
 * controller's downloader and shows a play icon for video attachments. The selected tile is
 * animated to full size and opacity. The full attachment list and this tile's position both pick
 * the attachment and set where the full-screen gallery opens, so position must be a valid index.
 */
package com.ralvevex.app7018.recycler.holder.shop

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.adapter.ToGeekFileConverter
import com.ralvevex.app7018.model.serverattachment.ServerAttachment
import com.ralvevex.app7018.model.serverattachment.isVideo
import com.ralvevex.app7018.util.extension.android.setVisible

class GalleryScrollViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        /**
         * The card is drawn at 90% of the tile, which leaves room for it to scale back up to full
         * size when selected.
         */
        private const val CARD_SCALE_RATIO = 0.9f
    }

    private val image: ImageView = itemView.findViewById(R.id.image)
    private val frameContainer: FrameLayout = itemView.findViewById(R.id.frame_container)
    private val card: CardView = itemView.findViewById(R.id.card)
    private val playBtn: ImageView = itemView.findViewById(R.id.play_btn)

    fun bind(
        position: Int,
        imageName: String?,
        menuController: MenuController,
        mediaFileDimension: Int,
        attachments: List<ServerAttachment>,
        isSelected: Boolean
    ) {
        playBtn.setVisible(attachments[position].isVideo())

        frameContainer.layoutParams.also {
            it.height = mediaFileDimension
            it.width = mediaFileDimension
        }

        // With a 200px tile the card is 180px and pivots at its bottom centre (90, 180), so
        // scaling grows it upward and sideways.
        val cardDimension = CARD_SCALE_RATIO * mediaFileDimension
        card.pivotX = cardDimension / 2
        card.pivotY = cardDimension
        card.layoutParams.also {
            it.height = cardDimension.toInt()
            it.width = cardDimension.toInt()
        }

        menuController.imageDownloader.downloadArtyGeekImage(
            image,
            imageName,
            R.drawable.image_placeholder
        )

        // The selected scale is 1/0.9 ≈ 1.11, bringing a 180px card back to 200px; unselected
        // cards return to normal scale at half opacity.
        if (isSelected) {
            val scale = 1f / CARD_SCALE_RATIO
            card.animate()
                .scaleX(scale)
                .scaleY(scale)
                .alpha(1f)
        } else {
            card.animate()
                .scaleX(1f)
                .scaleY(1f)
                .alpha(0.5f)
        }.also { it.start() }

        // Attachments are converted only on tap, and the tapped image view and position go to the
        // navigation controller.
        image.setOnClickListener {
            val goToGalleryConverter = ToGeekFileConverter()
            val geekFiles = goToGalleryConverter.convert(attachments)
            menuController.navigationController.goFullScreenGallery(image, geekFiles, position)
        }
    }
}
