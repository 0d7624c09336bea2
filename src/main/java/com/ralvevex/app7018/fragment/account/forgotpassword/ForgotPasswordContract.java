/*
 * Contract for the password-reset screen: the presenter sends the request for an email, and the
 * view shows success or an error.
 */
package com.ralvevex.app7018.fragment.account.forgotpassword;

import com.ralvevex.app7018.base.fragment.BasePresenter;

public interface ForgotPasswordContract {

    interface View {
        /**
         * The view gets an error resource id along with the message text.
         */
        void onForgotRequestError(Integer errorResId, String errorMessage);

        void onForgotRequestSuccess();
    }

    abstract class Presenter extends BasePresenter {
        abstract void requestForgotPassword(String email);
    }

}
