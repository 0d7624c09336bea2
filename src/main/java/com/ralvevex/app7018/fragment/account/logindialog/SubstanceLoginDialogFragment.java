/*
 * Builds the substance-styled login dialog on top of BaseLoginDialogFragment. It supplies the
 * layout, shows the login and sign-up buttons, and routes the three button clicks to the base
 * class handlers.
 */
package com.ralvevex.app7018.fragment.account.logindialog;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;

import com.ralvevex.app7018.R;
import com.ralvevex.app7018.util.stylefactory.ButtonStyleFactoryKt;
import com.ralvevex.app7018.view.cpb.CircularProgressButton;

public class SubstanceLoginDialogFragment extends BaseLoginDialogFragment {

    public static SubstanceLoginDialogFragment newInstance() {
        return new SubstanceLoginDialogFragment();
    }

    /**
     * Plain Buttons are used here; the login and sign-up buttons are made visible explicitly, and
     * all three get the same styled background before their click listeners are attached.
     */
    @Override
    void initSignInButton(View rootView) {
        Button loginButton = (Button) rootView.findViewById(R.id.login_button);
        Button signUpButton = rootView.findViewById(R.id.sign_up_button);
        Button forgotPasswordButton = rootView.findViewById(R.id.forgot_password_button);

        loginButton.setVisibility(View.VISIBLE);
        signUpButton.setVisibility(View.VISIBLE);

        setButtonsBackground(loginButton, signUpButton, forgotPasswordButton);

        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSignUpButtonClicked();
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoginButtonClicked();
            }
        });
        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onForgotPasswordClicked();
            }
        });
    }

    /**
     * Returns null because this layout's buttons are plain Buttons, so there is no
     * CircularProgressButton to hand back.
     */
    @Override
    CircularProgressButton getSignInButton() {
        return null;
    }

    @Override
    CircularProgressButton getSignUpButton() {
        return null;
    }

    @Override
    CircularProgressButton getResetButton() {
        return null;
    }

    @Override
    int getLayoutResId() {
        return R.layout.dialog_substance_fragment_login;
    }

    /**
     * substanceButtonBg is called separately for each button, using the brand gradient from
     * mBaseContract laid out from top-left to bottom-right, and each button gets the result of its
     * own call.
     */
    private void setButtonsBackground(Button... buttons) {
        for (Button button : buttons) {
            button.setBackground(
                    ButtonStyleFactoryKt.substanceButtonBg(getResources(), mBaseContract.getBrandGradient(), GradientDrawable.Orientation.TL_BR));
        }
    }
}
