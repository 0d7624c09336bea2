/*
 * Pairs the login dialog's presenter requests with the view callbacks that report their results.
 * Login, password reset and login-type loading each have a success and an error callback on View,
 * with errors carried as a string resource id plus a message. registerUser has no callback of its
 * own here, and View also inherits OnLoginCompletedListener.
 */
package com.ralvevex.app7018.fragment.account.logindialog;

import androidx.annotation.StringRes;

import com.ralvevex.app7018.base.fragment.BasePresenter;
import com.ralvevex.app7018.fragment.account.OnLoginCompletedListener;
import com.ralvevex.app7018.model.network.LoginTypeModel;

import java.util.List;

public interface LoginDialogContact {

    abstract class Presenter extends BasePresenter {

        abstract void requestLogin(String login, String password);

        abstract void requestForgotPassword(String email);

        abstract void requestLoginTypes();

        abstract void registerUser(String name, String email, String password);
    }

    interface View extends OnLoginCompletedListener {

        void onLoginSuccess();

        void onLoginError(@StringRes Integer errorId, String errorMsg);

        void onForgotRequestSuccess();

        void onForgotRequestError(Integer errorId, String errorMsg);

        void onGetLoginTypesSuccess(List<LoginTypeModel> loginTypes);

        void onGetLoginTypesError(@StringRes Integer errorId, String errorMsg);
    }
}
