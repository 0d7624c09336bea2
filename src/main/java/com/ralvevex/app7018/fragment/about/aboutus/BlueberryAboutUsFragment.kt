/*
 * Shows the About Us screen under a collapsing app bar. The views are bound when the layout is
 * inflated, then filled with the app name, logo, cover photo, timetable visibility and open or
 * closed status. The logo shrinks away as the bar collapses. The other overrides use the lateinit
 * views bound in onViewInflated, so they rely on it having run first.
 */
package com.ralvevex.app7018.fragment.about.aboutus

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app7018.model.about.shopschedule.ShopSchedule
import com.ralvevex.app7018.model.tool.isOpenNow
import com.ralvevex.app7018.util.initCollapsingToolbar
import com.ralvevex.app7018.util.extension.android.setVisible
import com.google.android.material.appbar.AppBarLayout

class BlueberryAboutUsFragment : BaseAboutUsFragment() {

    private lateinit var toolbar: Toolbar
    private lateinit var appBackgroundView: ImageView
    private lateinit var appLogoView: ImageView
    private lateinit var appNameView: TextView
    private lateinit var appBar: AppBarLayout
    private lateinit var businessTermsContainer: LinearLayout
    private lateinit var timetableLabelsContainer: FrameLayout
    /**
     * Tracks whether the logo is currently scaled away. Each animation then starts once per
     * threshold crossing, not on every offset callback.
     */
    private var isPhotoHidden: Boolean = false

    override val layoutResId: Int get() {
        return R.layout.fragment_blueberry_about_us
    }

    override fun onViewInflated(root: View) {
        toolbar = root.findViewById(R.id.toolbar)
        appBackgroundView = root.findViewById(R.id.app_background_iv)
        appLogoView = root.findViewById(R.id.app_logo_iv)
        appNameView = root.findViewById(R.id.app_name_tv)
        appBar = root.findViewById(R.id.appbar)
        // Registers this fragment as the app bar's offset listener, which drives onOffsetChanged.
        appBar.addOnOffsetChangedListener(this)
        businessTermsContainer = root.findViewById(R.id.business_terms_container)
        timetableLabelsContainer = root.findViewById(R.id.timetable_labels_container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initCollapsingToolbar(menuController, toolbarLayout, toolbar)
    }

    override fun onStart() {
        super.onStart()
        // Resets the flag, so the next offset below the threshold starts the shrink animation
        // again.
        isPhotoHidden = false
    }

    override fun setTitle(title: String) {
        toolbar.title = title
    }

    override fun initAppName(name: String) {
        appNameView.text = name
    }

    override fun hideBusinessTerms() {
        businessTermsContainer.setVisible(false)
    }

    override fun onAppDetailsReceived(appDetails: AppDetailsModel) {
        with(menuController.imageDownloader) {
            downloadArtyGeekImage(appLogoView, appDetails.imageIconName, R.drawable.round_image_placeholder)
            val coverPhoto = appDetails.coverPhoto

            // A null or empty cover photo gets the local background drawable and is never
            // downloaded.
            if (null == coverPhoto || coverPhoto.isEmpty()) {
                appBackgroundView.setBackgroundResource(R.drawable.about_logo_background)
            } else {
                downloadArtyGeekImage(appBackgroundView, coverPhoto, R.drawable.image_placeholder)
            }
        }
        // The timetable labels are shown only when there is at least one daily schedule.
        timetableLabelsContainer.setVisible(appDetails.dailySchedules.isNotEmpty())
    }

    override fun initStatusView(shopSchedule: ShopSchedule) {
        val statusTv = statusTv
        statusTv.setVisible(true)

        // Whether the shop is open is judged using the stored time offset. That result picks both
        // the label and its colour.
        if (shopSchedule.isOpenNow(menuController.appConfigStorage.timeOffset)) {
            statusTv.setText(R.string.OPEN_NOW)
            statusTv.setTextColor(ContextCompat.getColor(statusTv.context, R.color.free_color))
        } else {
            statusTv.setText(R.string.CLOSED_NOW)
            statusTv.setTextColor(ContextCompat.getColor(statusTv.context, R.color.text_red_accent))
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        // The app bar reports offset 0 when fully expanded and negative values as it collapses.
        // Pull-to-refresh therefore works only while the bar is fully expanded.
        swipeRefreshView.isEnabled = (0 == offset)

        // Example: an offset of -150 is below -100, so the logo shrinks. Later offsets of -120 or
        // -130 do nothing because the flag is already set. Returning to -80 grows the logo back.
        if (offset < PROFILE_ANIMATION_OFFSET && !isPhotoHidden) {
            appLogoView.animate().scaleX(0f).scaleY(0f).start()
            isPhotoHidden = true
        } else if (offset >= PROFILE_ANIMATION_OFFSET && isPhotoHidden) {
            appLogoView.animate().scaleX(1f).scaleY(1f).start()
            isPhotoHidden = false
        }
    }

    companion object {

        private const val PROFILE_ANIMATION_OFFSET = -100

        /**
         * Builds the fragment with an arguments bundle made from the app id by getArgumentsBundle.
         */
        fun newInstance(appId: Int): BlueberryAboutUsFragment {
            val fragment = BlueberryAboutUsFragment()
            fragment.arguments = getArgumentsBundle(appId)
            return fragment
        }
    }
}
