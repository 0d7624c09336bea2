/*
 * Pairs a login presenter, which starts login and login-type requests, with the view callbacks
 * that receive each result. Errors arrive as an optional string resource id and an optional
 * message.
 */
package com.ralvevex.app7018.fragment.account.login

import androidx.annotation.StringRes
import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.model.network.LoginTypeModel

interface LoginContract {
    
    abstract class Presenter: BasePresenter() {
        abstract fun requestLogin(email: String, password: String)
        abstract fun requestLoginTypes()
    }
    
    interface View {
        fun onLoginSuccess()
        fun onLoginError(@StringRes errorId: Int?, errorMsg: String?)
        fun onGetLoginTypesSuccess(loginTypes: List<LoginTypeModel>)
        fun onGetLoginTypesError(@StringRes errorId: Int?, errorMsg: String?)
    }
}
