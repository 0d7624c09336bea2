package com.ralvevex.app7018.fragment.account.personalinfosetter

import androidx.annotation.StringRes
import com.ralvevex.app7018.base.fragment.BasePresenter

interface PersonalInfoSetterContract {

    abstract class Presenter : BasePresenter() {
        abstract fun attemptSetInfo(firstName: String, lastName: String, phoneNumber: String, email: String)
    }

    interface View {
        fun isContactInfoEnabled(): Boolean
        fun isUserNameVisible(): Boolean
        fun isPhoneVisible(): Boolean
        fun isEmailVisible(): Boolean
        fun showFirstNameInvalid()
        fun showLastNameInvalid()
        fun showPhoneInvalid()
        fun showEmailInvalid()
        fun closeDialog()
        fun onChangeContactInfoSuccess()
        fun showErrorMessage(@StringRes errorId: Int?, errorMsg: String?)
    }
}
