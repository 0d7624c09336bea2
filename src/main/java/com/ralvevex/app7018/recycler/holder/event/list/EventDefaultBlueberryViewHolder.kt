/*
 * Default blueberry event row that adds an attend button on top of the binding from
 * EventFinishedBlueberryViewHolder. bind runs the parent binding, then styles the button by
 * subscription state through initViews. initListeners adds a click that asks the attend listener
 * to flip that state for the event id.
 */
package com.ralvevex.app7018.recycler.holder.event.list

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.event.Event
import com.ralvevex.app7018.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app7018.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app7018.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app7018.util.extension.android.colorizeDrawable
import com.ralvevex.app7018.util.extension.android.setVisible

import timber.log.Timber

class EventDefaultBlueberryViewHolder(
        itemView: View,
        menuController: MenuController,
        onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
        private val onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
        onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener
) : EventFinishedBlueberryViewHolder(itemView, menuController, onEventShareItemClickListener,
        onEventLocationClickListener) {

    private val containerAttendLl: LinearLayout = itemView.findViewById(R.id.container_attend)
    private val attendIconIv: ImageView = itemView.findViewById(R.id.attend_icon)
    private val attendTv: TextView = itemView.findViewById(R.id.attend_text)

    override fun bind(event: Event) {
        super.bind(event)
        val brandColor = menuController.brandColor
        // The stroke always takes the brand color, while the fill, icon, text and text color below
        // switch between the two states.
        containerAttendLl.colorizeBackgroundStroke(brandColor)
        // Subscribed gives a brand fill, white text and the attended icon; not subscribed gives a
        // white fill, brand text and the attend icon tinted brand.
        if (event.isSubscribed) {
            initViews(brandColor, R.drawable.ic_event_blueberry_attended, R.string.ATTENDING, Color.WHITE)
        } else {
            initViews(Color.WHITE, R.drawable.ic_event_blueberry_attend, R.string.ATTEND, brandColor)
            // Read after initViews has set the new icon, so the tint lands on the attend icon
            // rather than on the one from a previous bind.
            val drawable = attendIconIv.drawable
            drawable.colorizeDrawable(brandColor)
        }
        // Shown only when exactly one of canSubscribe / isSubscribed holds
        containerAttendLl.setVisible(event.canSubscribe && !event.isSubscribed || !event.canSubscribe && event.isSubscribed)
    }

    private fun initViews(@ColorInt attendShapeColor: Int, @DrawableRes attendIcon: Int, @StringRes attendText: Int, @ColorInt attendTextColor: Int) {
        containerAttendLl.colorizeBackgroundShape(attendShapeColor)
        attendIconIv.setImageDrawable(ContextCompat.getDrawable(attendIconIv.context, attendIcon))
        attendTv.text = attendTv.context.getString(attendText)
        attendTv.setTextColor(attendTextColor)
    }

    override fun initListeners(event: Event) {
        super.initListeners(event)
        containerAttendLl.setOnClickListener {
            Timber.d("onAttendClicked")
            // The requested state is the negation of isSubscribed as captured when the listener
            // was set, so an unsubscribed event sends true. Nothing here restyles the button, so
            // its look changes only when the row is bound again.
            onEventAttendItemClickListener.onEventAttendItemClick(event.id, !event.isSubscribed)
        }
    }
}
