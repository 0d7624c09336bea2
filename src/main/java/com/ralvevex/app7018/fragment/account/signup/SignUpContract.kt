package com.ralvevex.app7018.fragment.account.signup

import com.ralvevex.app7018.base.fragment.BasePresenter

interface SignUpContract {

    abstract class Presenter : BasePresenter() {
        abstract fun registerUser(email: String, password: String, deviceId: String)
    }

    interface View {
        fun onRegisterSuccess()
        fun onRegisterError(errorId: Int?, errorMsg: String?)
    }
}
