/*
 * Shows one event's details in the substance style, building on the base details fragment. It sets
 * up the substance toolbar before the base setup runs and puts the start date in front of the
 * location text. It also switches the attend button between a filled "attending" look and an
 * outlined "attend" look. The event's subscription flag picks the first look. Subscribe and
 * unsubscribe results then reapply the matching look, so the button follows the state without
 * reloading the event. Taps on share and location go to the presenter and the map screen.
 */
package com.ralvevex.app7018.fragment.events.details

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.maps.MapActivity
import com.ralvevex.app7018.model.event.Event
import com.ralvevex.app7018.util.initSubstanceToolbar
import com.ralvevex.app7018.util.preventMultipleClick
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.stylefactory.substanceButtonBg
import com.ralvevex.app7018.util.stylefactory.substanceButtonStrokeBg
import com.ralvevex.app7018.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceEventDetailsFragment : BaseEventDetailsFragment() {

    override fun getLayoutRes() = R.layout.fragment_event_details_substance
    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val share: ImageView by view(R.id.share)

    companion object {
        private val TAG = SubstanceEventDetailsFragment::class.java.name

        // Puts the event id in the arguments bundle under "EXTRA_EVENT_ID", so the id survives
        // when the system recreates the fragment.
        fun newInstance(eventId: Long): SubstanceEventDetailsFragment {
            return SubstanceEventDetailsFragment().apply {
                val extras = Bundle()
                extras.putLong("EXTRA_EVENT_ID", eventId)
                arguments = extras
            }
        }
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The toolbar is set up before the base onViewCreated is called, so it already exists when
        // the base setup runs.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        super.onViewCreated(view, savedInstanceState)
    }

    @SuppressLint("SetTextI18n")
    override fun fillData(event: Event) {
        super.fillData(event)
        // A start date formatted as "MMM dd" is joined to the address with a comma, for example
        // "Mar 05, 12 Main St".
        locationTv.text = event.startDate.toString("MMM dd") + ", " + event.location.address
    }

    override fun initViews(event: Event) {
        super.initViews(event)
        // Only the first render reads isSubscribed. Later changes arrive through
        // onSubscribeSuccess and onUnSubscribeSuccess, which must use the same two looks.
        if (event.isSubscribed) {
            initContainerAttend(
                bgContainerAttend = substanceButtonBg(
                    resources,
                    menuController.brandGradient
                ),
                attendIcon = R.drawable.ic_event_substance_attended,
                attendText = R.string.ATTENDING,
                attendColor = Color.WHITE
            )
        } else {
            // The outlined background uses the primary substance text color. The context!! call
            // throws if the fragment is not attached.
            initContainerAttend(
                bgContainerAttend = substanceButtonStrokeBg(
                    resources,
                    menuController.brandGradient
                ),
                attendIcon = R.drawable.ic_event_substance_attend,
                attendText = R.string.ATTEND,
                attendColor = ContextCompat.getColor(context!!, R.color.text_color_primary_substance)
            )
        }
    }

    override fun setListeners(event: Event) {
        super.setListeners(event)
        share.setOnClickListener {
            Timber.d("onShareClicked")
            preventMultipleClick(share)
            presenter.shareEvent(this, event)
        }

        // The location text opens the map for this event's location. Like share, it calls
        // preventMultipleClick on its view first.
        locationTv.setOnClickListener {
            Timber.d("onLocationClicked")
            preventMultipleClick(locationTv)
            MapActivity.showLocation(context!!, event.location)
        }
    }

    /**
     * Background, icon, text and color are always set together, so the button never shows parts of
     * both looks.
     */
    private fun initContainerAttend(bgContainerAttend: StateListDrawable, @DrawableRes attendIcon: Int, @StringRes attendText: Int, attendColor: Int) {
        containerAttendLl.background = bgContainerAttend
        attendIconIv.setImageDrawable(ContextCompat.getDrawable(context!!, attendIcon))
        attendTv.text = attendTv.context.getString(attendText)
        attendTv.setTextColor(attendColor)
    }

    /**
     * Uses the same filled look as the subscribed branch of initViews, so the two places must be
     * changed together.
     */
    override fun onSubscribeSuccess() {
        initContainerAttend(
            bgContainerAttend = substanceButtonBg(
                resources,
                menuController.brandGradient
            ),
            attendIcon = R.drawable.ic_event_substance_attended,
            attendText = R.string.ATTENDING,
            attendColor = Color.WHITE
        )
    }

    override fun onUnSubscribeSuccess() {
        initContainerAttend(
            bgContainerAttend = substanceButtonStrokeBg(
                resources,
                menuController.brandGradient
            ),
            attendIcon = R.drawable.ic_event_substance_attend,
            attendText = R.string.ATTEND,
            attendColor = ContextCompat.getColor(context!!, R.color.text_color_primary_substance)
        )
    }
}
