/*
 * Turns a fixed list of attachments into full-screen gallery pages, one page per file in list
 * order. The file's type picks the fragment: plain videos get a video page, YouTube and Youku
 * files get a hosting page built from their URL, and every other type is shown as an image by its
 * name.
 */
package com.ralvevex.app7018.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.ralvevex.app7018.activity.base.BaseContract
import com.ralvevex.app7018.fragment.gallery.FullscreenGalleryImageFragment
import com.ralvevex.app7018.fragment.gallery.FullscreenGalleryVideoHostingFragment
import com.ralvevex.app7018.fragment.gallery.fullscreengalleryvideo.FullscreenGalleryVideoFragment
import com.ralvevex.app7018.model.file.ServerAttachmentType
import com.ralvevex.app7018.model.file.geekFile.GeekFile

class FullScreenImageGalleryAdapter(fragmentManager: FragmentManager,
                                    private val mFiles: List<GeekFile>,
                                    private val mBaseContract: BaseContract): FragmentStatePagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        val file = mFiles[position]
        // url and imageName are forced non-null with !!, so a YouTube or Youku file without a URL,
        // or any non-video file without an image name, throws NullPointerException when its page
        // is built.
        return when (file.type) {
            ServerAttachmentType.VIDEO -> FullscreenGalleryVideoFragment.newInstance(file)
            ServerAttachmentType.YOUTUBE,
            ServerAttachmentType.YOUKU -> return FullscreenGalleryVideoHostingFragment.newInstance(file.url!!, file.type)
            else -> return FullscreenGalleryImageFragment.newInstance(file.imageName!!)
        }
    }

    override fun getCount(): Int {
        return mFiles.size
    }
}
