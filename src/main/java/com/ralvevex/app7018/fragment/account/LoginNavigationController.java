package com.ralvevex.app7018.fragment.account;

/**
 * Moves between the login, sign-in, password-reset and social-login screens.
 */
public interface LoginNavigationController {

    void goLogin();

    void goSignIn();

    void goForgetPassword();

    void goSocialLogin(String accountId);

}
