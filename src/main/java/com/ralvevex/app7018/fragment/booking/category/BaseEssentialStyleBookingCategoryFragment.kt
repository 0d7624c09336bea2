/*
 * Base for essential-style category screens: after the shared setup it styles the toolbar and a
 * separate status-bar view, and writes titles straight onto the toolbar.
 */
package com.ralvevex.app7018.fragment.booking.category

import android.os.Bundle
import android.view.View

import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7018.util.extension.android.view

import timber.log.Timber

abstract class BaseEssentialStyleBookingCategoryFragment : BaseBookingCategoryFragment() {

    private val statusBar: View by view(R.id.status_bar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // This runs after super, so menuController from onAttach and the inflated toolbar are both
        // available.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.setTitle(title)
    }
}
