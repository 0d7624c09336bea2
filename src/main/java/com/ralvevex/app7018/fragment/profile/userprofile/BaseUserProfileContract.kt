/*
 * Pairs a view and a presenter for another user's profile. The presenter is asked for a profile by
 * user id, and the view gets the result through onUserProfileReceived.
 */
package com.ralvevex.app7018.fragment.profile.userprofile

import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7018.fragment.profile.BaseProfileView
import com.ralvevex.app7018.model.account.userprofilemodel.UserProfile

interface BaseUserProfileContract {
    interface View : OnDrawerOptionEnabled, BaseProfileView {

        fun onUserProfileReceived(userProfile: UserProfile)
    }

    abstract class Presenter : BasePresenter() {
        /**
         * Internal, so only code in the same module can ask for a profile.
         */
        internal abstract fun requestUserProfile(userId: Int)
    }
}
