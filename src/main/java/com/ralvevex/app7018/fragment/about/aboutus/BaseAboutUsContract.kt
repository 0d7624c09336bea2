/*
 * Defines how the About Us screen and its presenter talk to each other. The presenter fetches app
 * details for an app id and sets the sharing flag. The view gets the result back through a success
 * callback or an error callback.
 */
package com.ralvevex.app7018.fragment.about.aboutus

import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7018.model.about.appdetailsmodel.AppDetailsModel
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.material.appbar.AppBarLayout

interface BaseAboutUsContract {

    interface View : OnMapReadyCallback,
            AppBarLayout.OnOffsetChangedListener,
            OnDrawerOptionEnabled {

        fun onRequestAppDetailsSuccess(appDetails: AppDetailsModel?)

        /**
         * Both error values can be null, so an implementation must handle a missing id or a
         * missing message.
         */
        fun onRequestAppDetailsError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestAppDetails(appId: Int)

        abstract fun setAppSharedTrue()
    }
}
