/*
 * Shows the video of a single GeekFile full screen. The factory stores the file in the arguments
 * bundle. onCreate reads the file back and takes the host activity as a BaseContract.
 * onViewCreated then styles the player from that contract's feed template and starts playback of
 * the file's videoName. The fragment has to be built through newInstance and hosted by an activity
 * implementing BaseContract. Otherwise onCreate throws on the missing arguments or on the cast.
 */
package com.ralvevex.app7018.fragment.gallery.fullscreengalleryvideo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.base.BaseContract
import com.ralvevex.app7018.model.file.geekFile.GeekFile
import com.ralvevex.app7018.view.videoplayer.PlayerOwnerPlayerView

import kotlin.jvm.JvmStatic

import timber.log.Timber

class FullscreenGalleryVideoFragment : Fragment() {

    private lateinit var file: GeekFile
    private lateinit var baseContract: BaseContract

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        // Throws a NullPointerException if the fragment was created without arguments.
        file = arguments!!.getParcelable(ARTYGEEK_FILE_EXTRA)
        baseContract = activity as BaseContract
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_fullscreen_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.d("onViewCreated")
        // Reads the file again as a nullable value; if it is absent, play receives null.
        val file: GeekFile? = arguments?.getParcelable(ARTYGEEK_FILE_EXTRA)
        requireView().findViewById<PlayerOwnerPlayerView>(R.id.videoView).run {
            // activity!! requires the fragment to be attached, which holds during onViewCreated.
            setStyle(baseContract.feedTemplate.getVideoViewStyle(baseContract, activity!!))
            play(file?.videoName)
        }
    }

    /**
     * Uses the same key that onCreate and onViewCreated read back.
     */
    protected fun getBundle(file: GeekFile): Bundle {
        return Bundle().apply { putParcelable(ARTYGEEK_FILE_EXTRA, file) }
    }

    companion object {
        private const val ARTYGEEK_FILE_EXTRA = "ARTYGEEK_FILE_EXTRA"

        @JvmStatic
        fun newInstance(geekFile: GeekFile): FullscreenGalleryVideoFragment {
            return FullscreenGalleryVideoFragment().apply {
                // Setting arguments before the fragment is added lets Android restore them when
                // the fragment is recreated.
                arguments = getBundle(geekFile)
            }
        }
    }
}
