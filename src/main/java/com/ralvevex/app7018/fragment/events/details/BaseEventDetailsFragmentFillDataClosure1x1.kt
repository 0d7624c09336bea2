/*
 * Click handler that opens FullscreenImageActivity from the menu controller's activity, passing
 * the fragment's image view and the file name held in the closure's reference.
 */
package com.ralvevex.app7018.fragment.events.details

import android.app.Activity
import android.view.View
import com.ralvevex.app7018.activity.FullscreenImageActivity

internal class BaseEventDetailsFragmentFillDataClosure1x1(
    private val closure: BaseEventDetailsFragmentFillDataClosure
) : (View) -> Unit {
    override fun invoke(view: View) {
        val fragment = closure.fragment
        FullscreenImageActivity.start(
            fragment.menuController.activity as Activity,
            fragment.imageIv,
            closure.eventFileName.get()!!
        )
    }
}
