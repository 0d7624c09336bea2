/*
 * Shows event details in a brand-colored style on top of BaseEventDetailsFragment, calling the
 * base version first in each overridden hook. The attend button has two looks: when subscribed it
 * has a brand-colored fill with white text, and otherwise a white fill with a brand-colored label
 * and icon. initViews picks the look from event.isSubscribed, and the presenter's subscribe
 * callbacks switch it afterwards. The share row hands off to the presenter and the location row
 * opens MapActivity.
 */
package com.ralvevex.app7018.fragment.events.details

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.maps.MapActivity
import com.ralvevex.app7018.model.event.Event
import com.ralvevex.app7018.util.getDefaultDate
import com.ralvevex.app7018.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7018.util.preventMultipleClick
import com.ralvevex.app7018.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app7018.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app7018.util.extension.android.colorizeDrawable
import com.ralvevex.app7018.util.extension.android.view
import timber.log.Timber

class BlueberryEventDetailsFragment : BaseEventDetailsFragment() {

    private val statusBar by view<View>(R.id.statusbar)
    private val dateView by view<TextView>(R.id.date)
    private val containerShare by view<LinearLayout>(R.id.container_share)
    private val containerLocation by view<LinearLayout>(R.id.container_location)

    companion object {

        // The id travels in the arguments bundle rather than a constructor parameter, so it
        // survives the system recreating the fragment.
        fun newInstance(eventId: Long): BlueberryEventDetailsFragment {
            val fragment = BlueberryEventDetailsFragment()

            val args = Bundle()
            args.putLong("EXTRA_EVENT_ID", eventId)
            fragment.arguments = args

            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun fillData(event: Event) {
        super.fillData(event)

        dateView.text = getDefaultDate(event.startDate)
        locationTv.text = event.location.address
    }

    override fun initViews(event: Event) {
        super.initViews(event)

        val brandColor = menuController.brandColor

        // The stroke is brand-colored in both states; only the fill, icon and label colors differ
        // between the looks.
        containerAttendLl.colorizeBackgroundStroke(brandColor)

        // Subscribed gives a brand fill, the attended icon and white ATTENDING text; otherwise a
        // white fill, the attend icon and brand-colored ATTEND text.
        if (event.isSubscribed)
            initAttendTextView(brandColor, R.drawable.ic_event_blueberry_attended, R.string.ATTENDING, Color.WHITE)
        else {
            initAttendTextView(Color.WHITE, R.drawable.ic_event_blueberry_attend, R.string.ATTEND, brandColor)
            // Only the unsubscribed look tints the icon with the brand color; the attended
            // drawable is shown untinted.
            attendIconIv.drawable.colorizeDrawable(brandColor)
        }
    }

    override fun setListeners(event: Event) {
        super.setListeners(event)

        containerShare.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                Timber.d("onShareClicked")
                preventMultipleClick(containerShare)
                // The fragment is passed so the presenter can read its context to build the
                // message and launch sharing from it.
                presenter.shareEvent(this@BlueberryEventDetailsFragment, event)
            }
        })

        containerLocation.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                Timber.d("onLocationClicked")
                preventMultipleClick(containerLocation)
                // context!! throws if the click arrives after the fragment is detached.
                MapActivity.showLocation(context!!, event.location)
            }
        })

    }

    /**
     * Applies one complete attend-button look: background fill, icon, label text and label color.
     * The annotation only silences lint's ResourceType check.
     */
    @SuppressLint("ResourceType")
    private fun initAttendTextView(containerAttendColor: Int, @DrawableRes drawableRes: Int, @StringRes textRes: Int, textColor: Int) {
        containerAttendLl.colorizeBackgroundShape(containerAttendColor)

        // context!! throws if this runs while the fragment is detached, for example from a late
        // presenter callback.
        attendIconIv.setImageDrawable(ContextCompat.getDrawable(context!!, drawableRes))
        attendTv.text = attendTv.context.getString(textRes)
        attendTv.setTextColor(textColor)
    }

    /**
     * Same look as the subscribed branch of initViews.
     */
    override fun onSubscribeSuccess() {
        initAttendTextView(menuController.brandColor, R.drawable.ic_event_blueberry_attended, R.string.ATTENDING, Color.WHITE)
    }

    /**
     * Same look as the unsubscribed branch of initViews, including the brand tint on the icon.
     */
    override fun onUnSubscribeSuccess() {
        val brandColor = menuController.brandColor

        initAttendTextView(Color.WHITE, R.drawable.ic_event_blueberry_attend, R.string.ATTEND, brandColor)
        attendIconIv.drawable.colorizeDrawable(brandColor)
    }

    override fun getLayoutRes() = R.layout.fragment_event_details_blueberry
}
