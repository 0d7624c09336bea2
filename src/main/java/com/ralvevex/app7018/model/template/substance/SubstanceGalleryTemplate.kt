/*
 * Provides the Substance gallery screens: the albums list, the files of one album, a pager that
 * opens at a position in a list of files, and comments on a single file. It also sets the album
 * and photo row layouts, the comment icon and the video player style. The like, share and comments
 * labels are returned as null string resources.
 */
package com.ralvevex.app7018.model.template.substance

import android.content.Context

import androidx.core.content.ContextCompat

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.base.BaseContract
import com.ralvevex.app7018.fragment.comments.SubstanceCommentsFragment
import com.ralvevex.app7018.fragment.gallery.albums.SubstanceGalleryAlbumsFragment
import com.ralvevex.app7018.fragment.gallery.items.SubstanceGalleryFilesFragment
import com.ralvevex.app7018.fragment.gallery.pager.GalleryPagerFragmentSubstance
import com.ralvevex.app7018.model.gallery.Album
import com.ralvevex.app7018.model.gallery.albumfile.AlbumFile
import com.ralvevex.app7018.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app7018.view.videoplayer.PlayerViewStyle

class SubstanceGalleryTemplate : AbstractGalleryTemplate() {

    override fun createGalleryAlbumsFragment(): SubstanceGalleryAlbumsFragment
            = SubstanceGalleryAlbumsFragment.newInstance()

    /**
     * album is nullable and is passed to the fragment factory unchanged.
     */
    override fun createGalleryFilesFragment(album: Album?): SubstanceGalleryFilesFragment
            = SubstanceGalleryFilesFragment.newInstance(album)

    override fun createGalleryPagerFragment(items: List<AlbumFile>, position: Int): GalleryPagerFragmentSubstance
            = GalleryPagerFragmentSubstance.newInstance(items, position)

    override fun createCommentsFragment(galleryItem: AlbumFile): SubstanceCommentsFragment
            = SubstanceCommentsFragment.newInstance(galleryItem)

    /**
     * Uses the same style as the feed template: the brand colour for progress, grey for the
     * buffered part and the semi-transparent scrubber. The !! throws if that drawable cannot be
     * loaded.
     */
    override fun createVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle {
        val progressColor = baseContract.brandColor
        val bufferedColor = ContextCompat.getColor(context, R.color.text_grey_500)
        val scrubberDrawable = ContextCompat.getDrawable(context, R.drawable.semi_transparent_time_bar_scrubber)!!
        return PlayerViewStyle(progressColor, bufferedColor, scrubberDrawable)
    }

    override fun getGalleryItemRes(): Int = R.layout.item_gallery_album_substance

    override fun getFileLayoutId(): Int = R.layout.item_gallery_photo_substance

    /**
     * These three getters return Int?, so callers must handle a null label resource for the like,
     * share and comments actions.
     */
    override fun getLikeString(): Int? = null // Not used for Substance
    override fun getShareString(): Int? = null // Not used for Substance
    override fun getCommentsString(): Int? = null // Not used for Substance

    override fun getCommentDrawable(): Int = R.drawable.ic_gallery_substance_comments
}
