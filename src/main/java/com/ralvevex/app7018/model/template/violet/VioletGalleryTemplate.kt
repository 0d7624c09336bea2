/*
 * Gives AbstractGalleryTemplate the violet resources for gallery items, plus factories for the
 * albums list, an album's files, a pager over files and comments on a file. Comment and like
 * labels are returned as plural resources, so the text can vary with the count, while share is a
 * plain string.
 */
package com.ralvevex.app7018.model.template.violet

import android.content.Context
import androidx.core.content.ContextCompat
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.base.BaseContract
import com.ralvevex.app7018.fragment.comments.VioletCommentsFragment
import com.ralvevex.app7018.fragment.gallery.albums.VioletGalleryAlbumsFragment
import com.ralvevex.app7018.fragment.gallery.items.VioletGalleryFilesFragment
import com.ralvevex.app7018.fragment.gallery.pager.GalleryPagerFragmentViolet
import com.ralvevex.app7018.model.gallery.Album
import com.ralvevex.app7018.model.gallery.albumfile.AlbumFile
import com.ralvevex.app7018.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app7018.view.videoplayer.PlayerViewStyle

class VioletGalleryTemplate : AbstractGalleryTemplate() {

    override fun getGalleryItemRes() = R.layout.item_gallery_album_violet

    override fun getFileLayoutId() = R.layout.item_gallery_photo_violet

    /**
     * The comment icon reuses the ic_gallery_blueberry_comments drawable.
     */
    override fun getCommentDrawable() = R.drawable.ic_gallery_blueberry_comments

    override fun getCommentsString() = R.plurals.COMMENT

    override fun getLikeString() = R.plurals.LIKE

    override fun getShareString() = R.string.SHARE

    /**
     * Builds the same style as VioletFeedTemplate.getVideoViewStyle: brand color for the played
     * part and the time text. The !! throws if the scrubber drawable cannot be loaded.
     */
    override fun createVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle {
        return PlayerViewStyle(playedColor = baseContract.brandColor,
                timeDurationColor = baseContract.brandColor,
                scrubber = ContextCompat.getDrawable(context, R.drawable.outline_time_bar_scrubber)!!)
    }

    override fun createGalleryAlbumsFragment(): VioletGalleryAlbumsFragment {
        return VioletGalleryAlbumsFragment.newInstance()
    }

    /**
     * The album may be null; it is handed to the files fragment as is.
     */
    override fun createGalleryFilesFragment(album: Album?) = VioletGalleryFilesFragment.newInstance(album)

    /**
     * The full list of files and the position within it are handed to the pager fragment together.
     */
    override fun createGalleryPagerFragment(items: List<AlbumFile>, position: Int): GalleryPagerFragmentViolet {
        return GalleryPagerFragmentViolet.newInstance(items, position)
    }

    override fun createCommentsFragment(galleryItem: AlbumFile) = VioletCommentsFragment.newInstance(galleryItem)
}
