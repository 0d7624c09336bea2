/*
 * Binds an event row with share, location and attend controls, and marks events that have already
 * ended. `bind` builds the location line, styles the attend button from the subscription state and
 * the brand gradient, and then decides which of the attend and finished views is visible.
 * `initListeners` forwards taps to the adapter callbacks; a tap on attend sends the state the user
 * is asking for.
 */
package com.ralvevex.app7018.recycler.holder.event.list

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.event.Event
import com.ralvevex.app7018.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app7018.util.preventMultipleClick
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.stylefactory.substanceButtonBg
import com.ralvevex.app7018.util.stylefactory.substanceButtonStrokeBg

import org.joda.time.LocalDateTime

import timber.log.Timber

internal class EventSubstanceViewHolder(itemView: View, menuController: MenuController,
                                        onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                                        private val onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
                                        onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener)
        : BaseEventViewHolder(itemView, menuController, onEventShareItemClickListener,
        onEventLocationClickListener) {

    private val shareIv = itemView.findViewById<ImageView>(R.id.share)

    private val containerAttendLl = itemView.findViewById<LinearLayout>(R.id.container_attend)
    private val attendIconIv = itemView.findViewById<ImageView>(R.id.attend_icon)
    private val attendTv = itemView.findViewById<TextView>(R.id.attend_text)

    /**
     * The lint suppression covers the location string, which is built by concatenating a date and
     * an address.
     */
    @SuppressLint("SetTextI18n")
    override fun bind(event: Event) {
        super.bind(event)

        // Joda's "MMM dd" pattern gives a line such as "Mar 05, 12 Main St".
        locationView.text = "${event.startDate.toString("MMM dd")}, ${event.location.address}"

        // Both branches call `initViews` and set every attend property. A recycled holder
        // therefore never keeps styling from a previous event. Subscribed events get the filled
        // gradient with white text; the others get the stroked background with the primary colour.
        if (event.isSubscribed) {
            val bgDrawable = substanceButtonBg(itemView.resources, menuController.brandGradient)
            initViews(bgDrawable, R.drawable.ic_event_substance_attended,
                    R.string.ATTENDING, Color.WHITE)
        } else {
            val bgDrawable = substanceButtonStrokeBg(itemView.resources, menuController.brandGradient)
            initViews(bgDrawable, R.drawable.ic_event_substance_attend, R.string.ATTEND,
                    ContextCompat.getColor(itemView.context, R.color.text_color_primary_substance))
        }

        // An event counts as finished once `endDate` has passed. When there is no `endDate`, it
        // counts as finished one day after the start. Example: a start of 10:00 on day 1 with a
        // null `endDate` is treated as finished from 10:00 on day 2.
        val isFinished = event.endDate?.isBefore(LocalDateTime.now()) == true ||
                (event.endDate == null && event.startDate.plusDays(1).isBefore(LocalDateTime.now()))

        // The attend button shows only while the event is not finished and exactly one of
        // `canSubscribe` and `isSubscribed` is true. So it shows when the user can subscribe but
        // has not, or is subscribed but can no longer subscribe. When both are true or both are
        // false, it stays hidden.
        containerAttendLl.setVisible(((event.canSubscribe && !event.isSubscribed) ||
                (!event.canSubscribe && event.isSubscribed)) && !isFinished)

        // The finished view is the complement of `isFinished`, independent of the attend button's
        // state.
        containerFinished.setVisible(isFinished)
    }

    /**
     * Applies one complete visual state to the attend button: background, icon, label and text
     * colour.
     */
    private fun initViews(bgContainerAttend: StateListDrawable, @DrawableRes attendIcon: Int,
                          @StringRes attendText: Int, attendColor: Int) {
        containerAttendLl.background = bgContainerAttend
        attendIconIv.setImageDrawable(ContextCompat.getDrawable(attendIconIv.context, attendIcon))
        attendTv.text = attendTv.context.getString(attendText)
        attendTv.setTextColor(attendColor)
    }

    override fun initListeners(event: Event) {
        super.initListeners(event)

        shareIv.setOnClickListener {
            Timber.d("onShareClicked")
            preventMultipleClick(shareIv)
            onEventShareItemClickListener.onEventShareItemClick(event)
        }

        locationView.setOnClickListener {
            Timber.d("onLocationClicked")
            preventMultipleClick(locationView)
            onEventLocationClickListener.onEventLocationClick(event)
        }

        // The second argument is the inverse of the current subscription, meaning the state the
        // tap requests. Unlike the share and location taps, this one does not call
        // `preventMultipleClick`.
        containerAttendLl.setOnClickListener {
            Timber.d("onAttendClicked")
            onEventAttendItemClickListener.onEventAttendItemClick(event.id, !event.isSubscribed)
        }
    }
}
