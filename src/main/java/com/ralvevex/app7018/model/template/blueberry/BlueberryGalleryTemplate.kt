/*
 * Supplies the Blueberry look for the gallery by overriding the hooks of AbstractGalleryTemplate.
 * It returns resource ids for strings, icons and item layouts, builds the style for the video
 * player, and creates the albums, files, pager and comments fragments. Every method is stateless
 * and returns either a resource id or a new object, so callers may ask in any order and as often
 * as they need.
 */
package com.ralvevex.app7018.model.template.blueberry

import android.content.Context

import androidx.core.content.ContextCompat

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.base.BaseContract
import com.ralvevex.app7018.fragment.comments.BlueberryCommentsFragment
import com.ralvevex.app7018.fragment.gallery.albums.BlueberryGalleryAlbumsFragment
import com.ralvevex.app7018.fragment.gallery.items.BlueberryGalleryFilesFragment
import com.ralvevex.app7018.fragment.gallery.pager.GalleryPagerFragmentEssential
import com.ralvevex.app7018.model.gallery.Album
import com.ralvevex.app7018.model.gallery.albumfile.AlbumFile
import com.ralvevex.app7018.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app7018.view.videoplayer.PlayerViewStyle

class BlueberryGalleryTemplate : AbstractGalleryTemplate() {

    /**
     * Comments and likes use plurals resources, so the caller chooses the wording from a count,
     * for example one comment against many; sharing has no count and uses a plain string.
     */
    override fun getCommentsString(): Int = R.plurals.COMMENT

    override fun getLikeString(): Int = R.plurals.LIKE

    override fun getShareString(): Int = R.string.SHARE

    /**
     * Combines the brand colour from the BaseContract with a grey and a scrubber drawable loaded
     * through the context; the !! throws if that drawable cannot be loaded.
     */
    override fun createVideoViewStyle(baseContract: BaseContract, context: Context) =
            PlayerViewStyle(baseContract.brandColor, ContextCompat.getColor(context, R.color.text_grey_500),
                    ContextCompat.getDrawable(context, R.drawable.semi_transparent_time_bar_scrubber)!!)

    override fun createCommentsFragment(galleryItem: AlbumFile): BlueberryCommentsFragment =
            BlueberryCommentsFragment.newInstance(galleryItem)

    override fun createGalleryAlbumsFragment(): BlueberryGalleryAlbumsFragment =
            BlueberryGalleryAlbumsFragment.newInstance()

    override fun createGalleryFilesFragment(album: Album?): BlueberryGalleryFilesFragment =
            BlueberryGalleryFilesFragment.newInstance(album)

    override fun createGalleryPagerFragment(items: List<AlbumFile>, position: Int): GalleryPagerFragmentEssential =
            GalleryPagerFragmentEssential.newInstance(items, position)

    override fun getCommentDrawable(): Int = R.drawable.ic_gallery_blueberry_comments

    override fun getFileLayoutId(): Int = R.layout.item_gallery_photo_blueberry

    override fun getGalleryItemRes(): Int = R.layout.item_gallery_album_blueberry
}
