/*
 * Shows one hosted video full screen inside a VideoHostingView. newInstance stores the link and
 * its ServerAttachmentType in the arguments. onViewCreated reads both back and passes them to
 * setupWebView. If the fragment has no arguments, the view is inflated but never set up.
 */
package com.ralvevex.app7018.fragment.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.file.ServerAttachmentType
import com.ralvevex.app7018.view.VideoHostingView

class FullscreenGalleryVideoHostingFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_fullscreen_web_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only fragments built by newInstance carry these arguments; otherwise the let block is
        // skipped.
        arguments?.let { args ->
            val videoHostingView = requireView().findViewById<VideoHostingView>(R.id.videoHostingView)
            val link = args.getString(VIDEO_HOSTING_URL_EXTRA)
            // The type is stored with putSerializable, so it is read back with getSerializable and
            // cast to its enum type.
            val hostingType = args.getSerializable(VIDEO_HOSTING_TYPE_EXTRA) as ServerAttachmentType
            videoHostingView.setupWebView(link, hostingType)
        }
    }

    companion object {
        /**
         * The stored key text differs from the constant's name; only this constant writes and
         * reads it, so the two sides stay matched.
         */
        private const val VIDEO_HOSTING_URL_EXTRA = "VIDEO_HOSTING_LINK_EXTRA"
        private const val VIDEO_HOSTING_TYPE_EXTRA = "VIDEO_HOSTING_TYPE_EXTRA"

        /**
         * The link is stored under the same key whatever hostingType is given, despite the
         * youtubeLink parameter name.
         */
        @JvmStatic
        fun newInstance(youtubeLink: String, hostingType: ServerAttachmentType) =
                FullscreenGalleryVideoHostingFragment().apply {
                    arguments = Bundle().apply {
                        putString(VIDEO_HOSTING_URL_EXTRA, youtubeLink)
                        putSerializable(VIDEO_HOSTING_TYPE_EXTRA, hostingType)
                    }
                }
    }
}
