/*
 * Sets out how the event details screen and its presenter talk. The presenter loads an event,
 * toggles attendance, shares it and supplies a title from server settings. The view gets the
 * results through success and error callbacks, and also acts as the swipe-to-refresh listener and
 * an OnDrawerOptionEnabled.
 */
package com.ralvevex.app7018.fragment.events.details

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7018.model.event.Event

interface EventDetailsContract {

    abstract class Presenter : BasePresenter() {

        abstract fun loadEventDetails(eventId: Long)
        abstract fun onEventAttendClicked()
        abstract fun shareEvent(fragment: Fragment, event: Event)
        abstract fun onPause()
        abstract fun serverTitle(): String?
    }

    interface View: SwipeRefreshLayout.OnRefreshListener, OnDrawerOptionEnabled {

        fun onLoadEventSuccess(event: Event)
        fun onSubscribeSuccess()
        fun onUnSubscribeSuccess()
        fun onRequestError(errorId: Int?, errorMsg: String?)
    }
}
