/*
 * Substance-style category screen: it supplies its own layout, sets up a SubstanceToolbarLayout
 * along with the base toolbar once the base view setup is done, and sends titles to the substance
 * toolbar rather than the plain one.
 */
package com.ralvevex.app7018.fragment.booking.category

import android.os.Bundle
import android.view.View

import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.initSubstanceToolbar
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.view.substance.SubstanceToolbarLayout

import timber.log.Timber

class SubstanceBookingCategoryFragment : BaseBookingCategoryFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    companion object {
        // The factory takes no arguments, because all state is built in the lifecycle callbacks.
        fun newInstance(): SubstanceBookingCategoryFragment = SubstanceBookingCategoryFragment()
    }

    override fun getLayoutRes(): Int {
        // This layout must hold substance_toolbar in addition to every view id that the base class
        // binds.
        return R.layout.fragment_booking_category_substance
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }
}
