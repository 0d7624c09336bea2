/*
 * Shows one image full screen, with a touch-zoomable image view. newInstance stores the image link
 * in the fragment arguments, and onCreate reads it back. onAttach takes the hosting activity as a
 * BaseContract. onViewCreated then passes the inflated view, the link and a black placeholder to
 * that contract's image downloader. Fragment lifecycle runs onAttach and onCreate before
 * onViewCreated, so both lateinit fields are set before they are read. When the fragment is told
 * it is no longer visible to the user, the image zoom is reset.
 */
package com.ralvevex.app7018.fragment.gallery

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.base.BaseContract
import com.ralvevex.app7018.util.extension.android.castActivity
import com.ralvevex.app7018.view.TouchImageView
import timber.log.Timber

class FullscreenGalleryImageFragment : Fragment() {
    private lateinit var imageLink: String
    private lateinit var baseContract: BaseContract

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // The activity reference is kept for the fragment's lifetime and is read later for its
        // image downloader.
        baseContract = context.castActivity(BaseContract::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val imageDownloader = baseContract.imageDownloader
        // The view found by id is cast to ImageView for the downloader; the same id is looked up
        // as a TouchImageView when the zoom is reset.
        imageDownloader.downloadArtyGeekImage(view.findViewById(R.id.touchImage) as ImageView, imageLink,
                R.drawable.image_placeholder_black)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If there are no arguments or no link, the link falls back to an empty string, so the
        // lateinit field is always set before onViewCreated.
        imageLink = arguments?.getString(IMAGE_LINK_EXTRA) ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fullscreen_image_item, container, false)
    }

    /**
     * This can be called while no view exists, before onCreateView or after the view is destroyed;
     * view is then null and the ?. chains do nothing.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Timber.d("setUserVisibleHint, isVisibleToUser ${isVisibleToUser}, touchImage " +
                view?.findViewById<TouchImageView>(R.id.touchImage))
        // Reset the zoom once the page is no longer visible
        if (!isVisibleToUser)
            view?.findViewById<TouchImageView>(R.id.touchImage)?.resetZoom()
    }

    companion object {
        private const val IMAGE_LINK_EXTRA = "IMAGE_LINK_EXTRA"

        /**
         * Factory that packs the link under IMAGE_LINK_EXTRA, which onCreate reads after the
         * fragment is recreated.
         */
        @JvmStatic
        fun newInstance(imageLink: String) : FullscreenGalleryImageFragment {
            val fullscreenImageFragment =
                    FullscreenGalleryImageFragment()


            val args = Bundle()
            args.putString(IMAGE_LINK_EXTRA, imageLink)
            fullscreenImageFragment.arguments = args

            return fullscreenImageFragment
        }
    }
}
