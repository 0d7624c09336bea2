/*
 * Pairs a presenter that supplies a title and requests the profile with a view that receives the
 * AppProfile or an error, and reports whether the drawer is enabled.
 */
package com.ralvevex.app7018.fragment.profile.myprofile

import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7018.fragment.profile.BaseProfileView
import com.ralvevex.app7018.model.account.AppProfile

interface BaseMyProfileContract {

    abstract class Presenter : BasePresenter() {
        abstract fun getTitle(): String
        abstract fun requestMyProfile()
    }

    interface View : OnDrawerOptionEnabled, BaseProfileView {
        fun onMyProfileReceived(appProfile: AppProfile)
    }
}
