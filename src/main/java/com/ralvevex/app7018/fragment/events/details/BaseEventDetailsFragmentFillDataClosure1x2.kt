/*
 * Click handler that asks the navigation controller to play the event's video full screen, passing
 * the fragment's image view, the closure's stored file name and the first attachment's file name.
 */
package com.ralvevex.app7018.fragment.events.details

import android.view.View
import com.ralvevex.app7018.model.event.Event

internal class BaseEventDetailsFragmentFillDataClosure1x2(
    private val closure: BaseEventDetailsFragmentFillDataClosure,
    private val event: Event
) : (View) -> Unit {
    override fun invoke(view: View) {
        val fragment = closure.fragment
        val navigationController = fragment.menuController.navigationController
        navigationController.goVideoFullScreen(
            fragment.imageIv,
            closure.eventFileName.get(),
            event.attachments.first().fileName!!
        )
    }
}
