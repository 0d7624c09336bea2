/*
 * Contract between the contact-info screen and its presenter, which takes names and a phone
 * number.
 */
package com.ralvevex.app7018.fragment.account.usernamephonesetter

import androidx.annotation.StringRes

import com.ralvevex.app7018.base.fragment.BasePresenter

interface UserNamePhoneContract {

    abstract class Presenter : BasePresenter() {

        abstract fun attemptSetInfo(firstName: String?, secondName: String?, phoneNumber: String?)
    }

    interface View {

        /**
         * A string resource id or a raw message can be passed, and either may be null.
         */
        fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?)

        fun onChangeContactInfoSuccess()
    }
}
