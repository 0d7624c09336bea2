/*
 * Shows a section's attachments either as one image with an optional play button or as a swipeable
 * pager, and sends taps to the full-screen gallery. initSectionPhotos converts the attachments
 * into files and then calls one of three open visibility helpers. Subclasses override these
 * helpers and must call super, which keeps the base views consistent. Every click handler passes
 * the shared files list to the gallery.
 */
package com.ralvevex.app7018.recycler.holder.page.itemsingle

import android.view.View
import android.widget.ImageView

import androidx.annotation.CallSuper
import androidx.viewpager.widget.ViewPager

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.adapter.PhotosAdapter
import com.ralvevex.app7018.component.network.ImageDownloader
import com.ralvevex.app7018.model.adapter.ToGeekFileConverter
import com.ralvevex.app7018.model.addon.TabSectionsItem
import com.ralvevex.app7018.model.file.geekFile.GeekFile
import com.ralvevex.app7018.model.file.geekFile.isVideoFile
import com.ralvevex.app7018.recycler.holder.page.BaseSectionViewHolder
import com.ralvevex.app7018.util.extension.android.setVisible

abstract class BaseItemSinglePageViewHolder(itemView: View,
                                            menuController: MenuController)
    : BaseSectionViewHolder(itemView, menuController), PhotosAdapter.OnPhotoClickedListener {

    private val singleIv = itemView.findViewById<ImageView>(R.id.single_image_view)
    protected val sectionPhotoVp = itemView.findViewById<ViewPager>(R.id.section_photos_view_pager)!!
    private val playBtn = itemView.findViewById<ImageView>(R.id.play_btn)
    /**
     * Replaced, not cleared, on each bind. It starts empty, so a tap before any bind opens the
     * gallery with no files.
     */
    protected var files = ArrayList<GeekFile>()

    init {
        singleIv.setOnClickListener {
            // files is read when the click happens, so the gallery gets the list from the latest
            // bind. It opens at index 0 because the single image is always the first file.
            menuController.navigationController.goFullScreenGallery(singleIv, files, 0)
        }
    }

    override fun initSectionPhotos(sectionItem: TabSectionsItem) {
        files = ToGeekFileConverter().convert(sectionItem.attachments)
        if (files.isNotEmpty()) {
            // Example: one attachment shows singleIv, plus the play button if it is a video. Three
            // attachments show the pager instead. No attachments hide both views.
            if (files.size == 1) {
                hideViewPager()
                files.first().apply {
                    menuController.imageDownloader.downloadArtyGeekImage(singleIv, imageName)
                    playBtn.setVisible(isVideoFile())
                }
            } else {
                hideImageView()
                setupViewPager()
            }
        } else {
            hideAllImageViews()
        }
    }

    @CallSuper
    protected open fun hideAllImageViews() {
        singleIv.setVisible(false)
        sectionPhotoVp.setVisible(false)
    }

    @CallSuper
    protected open fun hideViewPager() {
        singleIv.setVisible(true)
        sectionPhotoVp.setVisible(false)
    }

    @CallSuper
    protected open fun hideImageView() {
        singleIv.setVisible(false)
        sectionPhotoVp.setVisible(true)
    }

    @CallSuper
    protected open fun setupViewPager() {
        val adapter = PhotosAdapter(sectionPhotoVp, files, this, menuController)
        sectionPhotoVp.apply {
            this.adapter = adapter
            currentItem = 0
            // currentItem is read at click time, so the gallery opens at the page then on screen,
            // not at page 0.
            setOnClickListener { menuController.navigationController.goFullScreenGallery(null, files, currentItem) }
        }
        adapter.showPlayButtonAnimation()
    }

    override fun onPhotoClicked(sharedImage: ImageView, position: Int) {
        menuController.navigationController.goFullScreenGallery(sharedImage, files, position)
    }
}
