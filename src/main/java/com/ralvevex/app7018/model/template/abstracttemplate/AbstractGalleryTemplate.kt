/*
 * Declares the gallery's factory contract. It covers the albums, album-files, pager and per-file
 * comments screens, the player style, layout ids, and the like, comment and share texts.
 * createGalleryAlbumsFragment returns a plain Fragment while the other screens return Base* types,
 * so callers get no gallery-specific API for the albums screen.
 */
package com.ralvevex.app7018.model.template.abstracttemplate

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.ralvevex.app7018.activity.base.BaseContract
import com.ralvevex.app7018.fragment.comments.BaseCommentsFragment
import com.ralvevex.app7018.fragment.gallery.items.BaseGalleryFilesFragment
import com.ralvevex.app7018.fragment.gallery.pager.BaseGalleryPagerFragment
import com.ralvevex.app7018.model.gallery.Album
import com.ralvevex.app7018.model.gallery.albumfile.AlbumFile
import com.ralvevex.app7018.view.videoplayer.PlayerViewStyle

abstract class AbstractGalleryTemplate
{
    abstract fun createGalleryAlbumsFragment(): Fragment

    // album is nullable, so every override must accept null.
    abstract fun createGalleryFilesFragment(album: Album?): BaseGalleryFilesFragment

    // position travels with items. Nothing at this level checks it against items' indices.
    abstract fun createGalleryPagerFragment(items: List<AlbumFile>, position: Int): BaseGalleryPagerFragment

    abstract fun createCommentsFragment(galleryItem: AlbumFile): BaseCommentsFragment

    abstract fun createVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle

    @LayoutRes
    abstract fun getFileLayoutId(): Int

    @LayoutRes
    abstract fun getGalleryItemRes(): Int

    // This getter and the next two return nullable ids, so callers must handle null when a
    // template has no such text. getCommentDrawable returns a non-null id.
    @PluralsRes
    abstract fun getLikeString(): Int?

    @PluralsRes
    abstract fun getCommentsString(): Int?

    @StringRes
    abstract fun getShareString(): Int?

    @DrawableRes
    abstract fun getCommentDrawable(): Int
}
