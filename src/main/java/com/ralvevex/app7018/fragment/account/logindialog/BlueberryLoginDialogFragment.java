/*
 * Blueberry variant of the login dialog: supplies its layout and creates the three progress
 * buttons inside initSignInButton, which the base calls before reading them back through the
 * getters. Each button is made visible, tinted with the host's brand color and forwards clicks to
 * the base class's login, sign-up or forgot-password handlers.
 */
package com.ralvevex.app7018.fragment.account.logindialog;

import android.view.View;

import com.ralvevex.app7018.R;
import com.ralvevex.app7018.util.ColorButtonHelperKt;
import com.ralvevex.app7018.view.cpb.CircularProgressButton;

public class BlueberryLoginDialogFragment extends BaseLoginDialogFragment {

    /**
     * These hide the base class's private fields of the same names and stay null until
     * initSignInButton runs, so the getters return null before then.
     */
    private CircularProgressButton mLoginButton;
    private CircularProgressButton mSignUpButton;
    private CircularProgressButton mForgotPasswordBtn;

    public static BlueberryLoginDialogFragment newInstance() {
        return new BlueberryLoginDialogFragment();
    }

    @Override
    CircularProgressButton getSignInButton() {
        return mLoginButton;
    }

    @Override
    CircularProgressButton getSignUpButton() {
        return mSignUpButton;
    }

    @Override
    CircularProgressButton getResetButton() {
        return mForgotPasswordBtn;
    }

    @Override
    int getLayoutResId() {
        return R.layout.dialog_blueberry_fragment_login;
    }

    @Override
    void initSignInButton(View fragmentRoot) {
        mLoginButton = fragmentRoot.findViewById(R.id.login_button);
        mSignUpButton = fragmentRoot.findViewById(R.id.sign_up_button);
        mForgotPasswordBtn = fragmentRoot.findViewById(R.id.forgot_password_button);

        mSignUpButton.setVisibility(View.VISIBLE);
        mLoginButton.setVisibility(View.VISIBLE);
        mForgotPasswordBtn.setVisibility(View.VISIBLE);

        // mBaseContract is set in the base onAttach, which happens before onCreateDialog calls
        // this method.
        ColorButtonHelperKt.colorizeCircularButtons(mBaseContract.getBrandColor(), mForgotPasswordBtn, mLoginButton, mSignUpButton);
        mSignUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSignUpButtonClicked();
            }
        });
        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoginButtonClicked();
            }
        });
        mForgotPasswordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onForgotPasswordClicked();
            }
        });
    }
}
