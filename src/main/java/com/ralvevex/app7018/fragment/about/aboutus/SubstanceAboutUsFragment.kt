/*
 * Shows the "about us" screen in its substance layout. After inflation it binds the toolbar, title
 * block and timetable card, tints the business-terms text and its start icon with the brand color,
 * and sets up the toolbar. Later callbacks from the base class push the app name, address, image,
 * schedule visibility and open or closed status into those views. The lateinit views are set only
 * in onViewInflated, so every other override must run after it.
 */
package com.ralvevex.app7018.fragment.about.aboutus

import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app7018.model.about.shopschedule.ShopSchedule
import com.ralvevex.app7018.model.tool.isOpenNow
import com.ralvevex.app7018.util.initSubstanceToolbar
import com.ralvevex.app7018.util.extension.android.colorizeDrawable
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.view.substance.SubstanceTitleLayout
import com.ralvevex.app7018.view.substance.SubstanceToolbarLayout
import com.google.android.material.appbar.AppBarLayout

class SubstanceAboutUsFragment : BaseAboutUsFragment() {

    private lateinit var toolbar: Toolbar
    private lateinit var titleLayout: SubstanceTitleLayout
    private lateinit var timetableContainer: CardView

    override val layoutResId: Int get() {
        return R.layout.fragment_substance_about_us
    }

    override fun onViewInflated(root: View) {
        toolbar = root.findViewById(R.id.toolbar)
        titleLayout = root.findViewById(R.id.substance_title_layout)
        timetableContainer = root.findViewById(R.id.timetable_container)
        businessTermsTv.setTextColor(menuController.brandColor)
        // Index 0 of the relative drawables is the start one, so only the icon before the text
        // gets the brand tint.
        businessTermsTv.compoundDrawablesRelative[0].colorizeDrawable(menuController.brandColor)

        val substanceToolbar = root.findViewById<SubstanceToolbarLayout>(R.id.substance_toolbar)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    /**
     * Scrolling the app bar changes nothing in this layout.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        // do nothing
    }

    override fun setTitle(title: String) {
        toolbar.title = title
    }

    override fun initAppName(name: String) {
        titleLayout.setTitle(name)
    }

    override fun hideBusinessTerms() {
        businessTermsTv.setVisible(false)
    }

    override fun onAppDetailsReceived(appDetails: AppDetailsModel) {
        // Only the first location's address is shown; with no locations the title keeps its
        // previous location text.
        appDetails.locations.firstOrNull()?.let { titleLayout.setLocation(it.address) }
        menuController.imageDownloader.downloadArtyGeekImage(titleLayout.getImageView(),
                appDetails.imageName, R.drawable.image_placeholder)
        // The timetable card is hidden when there are zero daily schedules.
        timetableContainer.setVisible(appDetails.dailySchedules.isNotEmpty())
    }

    override fun initStatusView(shopSchedule: ShopSchedule) {
        val statusTv = statusTv
        statusTv.setVisible(true)

        // The open check uses the configured time offset and runs once per call, so the label does
        // not update by itself as time passes.
        if (shopSchedule.isOpenNow(menuController.appConfigStorage.timeOffset)) {
            statusTv.setText(R.string.OPEN_NOW)
        } else {
            statusTv.setText(R.string.CLOSED_NOW)
        }
    }

    companion object {

        fun newInstance(appId: Int): SubstanceAboutUsFragment {
            val fragment = SubstanceAboutUsFragment()
            // The app id travels in the arguments bundle built by the base class, so it survives
            // the fragment being recreated.
            fragment.arguments = getArgumentsBundle(appId)
            return fragment
        }
    }
}
