/*
 * Shows a modal login dialog whose ViewFlipper switches between sign-up, login and forgot-password
 * forms, with network work done through a LoginDialogContact presenter. A subclass supplies the
 * layout and the three progress buttons. onCreateDialog inflates that layout, binds the views,
 * builds one validator chain per form, lets the subclass wire its buttons and then reads them back
 * through the abstract getters. A button click validates its form, starts that button's progress
 * state and hands the input to the presenter, which answers through the View callbacks. Those
 * callbacks pass their UI work to one shared PendingUIExecutor, which then cancels the dialog,
 * switches the form or posts a LogInEvent. Social login types fill a horizontal list; picking an
 * active one closes the dialog and puts a web login fragment into the host's menu_container.
 */
package com.ralvevex.app7018.fragment.account.logindialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvevex.app7018.R;
import com.ralvevex.app7018.activity.base.BaseContract;
import com.ralvevex.app7018.base.fragment.BasePresenter;
import com.ralvevex.app7018.fragment.account.websociallogin.WebSocialLoginFragment;
import com.ralvevex.app7018.model.about.TermsOfUse;
import com.ralvevex.app7018.model.eventbus.login.LogInEvent;
import com.ralvevex.app7018.model.network.LoginTypeModel;
import com.ralvevex.app7018.recycler.adapter.login.LoginTypesAdapter;
import com.ralvevex.app7018.util.PendingUIExecutor;
import com.ralvevex.app7018.util.PrivacyPolicyHelperKt;
import com.ralvevex.app7018.util.TextMandatoryUtilsKt;
import com.ralvevex.app7018.util.UniqueDeviceIdentifierProviderKt;
import com.ralvevex.app7018.util.extension.android.ActivityKt;
import com.ralvevex.app7018.util.toast.ShowToastHelperKt;
import com.ralvevex.app7018.util.toast.ToastType;
import com.ralvevex.app7018.util.validation.BaseValidator;
import com.ralvevex.app7018.util.validation.ConfirmPasswordValidator;
import com.ralvevex.app7018.util.validation.EmailValidator;
import com.ralvevex.app7018.util.validation.PasswordValidator;
import com.ralvevex.app7018.util.validation.ValidationHelper;
import com.ralvevex.app7018.view.AnimatedDialogFragment;
import com.ralvevex.app7018.view.cpb.CircularProgressButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * Subclasses must implement the five package-private hooks; mBaseContract is filled in onAttach
 * before onCreateDialog and the subclass hooks read it.
 */
public abstract class BaseLoginDialogFragment extends AnimatedDialogFragment implements LoginDialogContact.View {

    public static final String TAG = BaseLoginDialogFragment.class.getSimpleName();

    /**
     * Indexes into mViewFlipper's children, so the layout must order its children as sign-up,
     * login, forgot-password for these values to show the right form.
     */
    public static final int SIGN_UP_CHILD = 0;
    public static final int LOGIN_CHILD = 1;
    public static final int FORGOT_PASSWORD_CHILD = 2;

    private ViewFlipper mViewFlipper;

    private TextView mTitleTv;

    private TextInputLayout mEmailLayout;
    private EditText mEmailEdit;
    private TextInputLayout mPasswordLayout;
    private EditText mPasswordEdit;

    /**
     * Login chain checks email and password; the sign-up chain below also compares the confirm
     * field with the sign-up password, and mEmailValidationHelper checks only the forgot-password
     * email.
     */
    private BaseValidator mLoginValidationHelper;

    private TextInputLayout mSignUpEmailLayout;
    private EditText mSignUpEmailEdit;
    private TextInputLayout mSignUpPasswordLayout;
    private EditText mSignUpPasswordEdit;

    private TextInputLayout mConfirmPasswordLayout;
    private EditText mConfirmPasswordEt;

    private TextInputLayout mForgotPasswordLayout;
    private TextInputEditText mForgotPasswordEt;

    private BaseValidator mSignUpValidationHelper;
    private BaseValidator mEmailValidationHelper;

    private LinearLayout goToSignInBtn;
    private LinearLayout goToSignUpBtn;

    private RecyclerView rvSocialLogin;
    private LoginTypesAdapter loginTypesAdapter;

    /**
     * Host activity cast to BaseContract; it supplies the brand color, app config, feed template
     * and adapter context, and subclasses read it in initSignInButton.
     */
    protected BaseContract mBaseContract;
    private LoginDialogContact.Presenter mPresenter;

    private AlertDialog mAlertDialog;

    private TextView mTermsTv;

    /**
     * Whatever sat in R.id.menu_container when the dialog was built; backToPreviousFragment puts
     * it back after login completes, or builds a feed fragment when it was null.
     */
    private Fragment mCurrentFragment;
    private FragmentManager mFragmentManager;

    private TextView mGoToSignUpTvSuffix;
    private TextView mGoToSignUpTvPrefix;
    private TextView mForgotToSignInSuffixTv;
    private TextView mGoToSignInSuffixTv;
    private TextView mGoToSignInPrefixTv;

    private TextView mLoginOrText;

    /**
     * Copies of the subclass's buttons, taken after initSignInButton; any of them may be null, so
     * every use is null-checked.
     */
    private CircularProgressButton mLoginButton;
    private CircularProgressButton mSignUpButton;

    private CircularProgressButton mForgotPasswordBtn;

    /**
     * One executor shared by every result callback; each callback hands it its UI work through
     * runPending instead of doing it inline.
     */
    private PendingUIExecutor mAfterMorphingExecutor = new PendingUIExecutor(1100);

    /**
     * These getters are read once in onCreateDialog, right after initSignInButton, so a subclass
     * that creates its buttons there has them ready in time.
     */
    abstract CircularProgressButton getSignInButton();

    abstract CircularProgressButton getSignUpButton();

    abstract CircularProgressButton getResetButton();

    @LayoutRes
    abstract int getLayoutResId();

    /**
     * Receives the inflated dialog root; subclasses look up, show and wire their buttons here.
     */
    abstract void initSignInButton(View fragmentRoot);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Must run before onCreateDialog, which needs mBaseContract for colors, the presenter, the
        // adapter and the terms text.
        mBaseContract = ActivityKt.castActivity(activity, BaseContract.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent because the view is attached later, through the AlertDialog
        // builder's setView.
        View loginDialogView = getActivity().getLayoutInflater().inflate(getLayoutResId(), null);

        initViews(loginDialogView);
        mPresenter = new LoginDialogFragmentPresenter(this, mBaseContract);

        mLoginValidationHelper = new ValidationHelper()
                .add(new EmailValidator(mEmailEdit, mEmailLayout))
                .add(new PasswordValidator(mPasswordEdit, mPasswordLayout));

        mSignUpValidationHelper = new ValidationHelper()
                .add(new EmailValidator(mSignUpEmailEdit, mSignUpEmailLayout))
                .add(new PasswordValidator(mSignUpPasswordEdit, mSignUpPasswordLayout))
                .add(new ConfirmPasswordValidator(mConfirmPasswordLayout, mSignUpPasswordEdit, mConfirmPasswordEt));

        mEmailValidationHelper = new ValidationHelper()
                .add(new EmailValidator(mForgotPasswordEt, mForgotPasswordLayout));

        // The fragment currently in menu_container is captured here, before a social login can
        // replace it, so it can be restored later.
        mFragmentManager = getFragmentManager();
        mCurrentFragment = mFragmentManager.findFragmentById(R.id.menu_container);

        initGoToSingInUpBtn();

        // Must come before the three getters below, since a subclass may only create its buttons
        // inside this call.
        initSignInButton(loginDialogView);
        // The adapter is built before requestLoginTypes, so onGetLoginTypesSuccess finds
        // loginTypesAdapter even if the presenter answers at once.
        initRecycler();
        mPresenter.requestLoginTypes();

        TextMandatoryUtilsKt.showInputsLayoutAsMandatory(
                mForgotPasswordLayout,
                mEmailLayout, mSignUpEmailLayout,
                mPasswordLayout, mSignUpPasswordLayout,
                mConfirmPasswordLayout);

        mForgotPasswordBtn = getResetButton();
        mSignUpButton = getSignUpButton();
        mLoginButton = getSignInButton();

        initTermsText();
        setupViewFlipper();

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setView(loginDialogView);
        mAlertDialog = dialogBuilder.create();
        // requestFeature has to be called before the dialog installs its content, which happens
        // when it is first shown, so it is done right after create.
        mAlertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return mAlertDialog;
    }

    private void initViews(View loginDialogView) {
        mViewFlipper = (ViewFlipper) loginDialogView.findViewById(R.id.dialog_login_view_flipper);
        mTitleTv = (TextView) loginDialogView.findViewById(R.id.popup_title_tv);
        mTermsTv = (TextView) loginDialogView.findViewById(R.id.terms_tv);
        mEmailLayout = (TextInputLayout) loginDialogView.findViewById(R.id.email_layout);
        mEmailEdit = (EditText) loginDialogView.findViewById(R.id.email_edit);
        mPasswordLayout = (TextInputLayout) loginDialogView.findViewById(R.id.password_layout);
        mPasswordEdit = (EditText) loginDialogView.findViewById(R.id.password_edit);
        mLoginOrText = (TextView) loginDialogView.findViewById(R.id.login_or_text);
        goToSignUpBtn = (LinearLayout) loginDialogView.findViewById(R.id.go_to_sign_up_btn);
        mGoToSignUpTvPrefix = (TextView) loginDialogView.findViewById(R.id.tv_go_to_sign_up_prefix);
        mGoToSignUpTvSuffix = (TextView) loginDialogView.findViewById(R.id.tv_go_to_sign_up_suffix);

        rvSocialLogin = (RecyclerView) loginDialogView.findViewById(R.id.rv_login_types);

        mSignUpEmailLayout = (TextInputLayout) loginDialogView.findViewById(R.id.sign_up_email_layout);
        mSignUpEmailEdit = (EditText) loginDialogView.findViewById(R.id.sign_up_email_edit);
        mSignUpPasswordLayout = (TextInputLayout) loginDialogView.findViewById(R.id.sign_up_password_layout);
        mSignUpPasswordEdit = (EditText) loginDialogView.findViewById(R.id.sign_up_password_edit);
        mConfirmPasswordLayout = (TextInputLayout) loginDialogView.findViewById(R.id.confirm_password_layout);
        mConfirmPasswordEt = (EditText) loginDialogView.findViewById(R.id.confirm_password_edit);

        goToSignInBtn = (LinearLayout) loginDialogView.findViewById(R.id.go_to_sign_in_btn);
        mGoToSignInPrefixTv = (TextView) loginDialogView.findViewById(R.id.tv_go_to_sign_in_prefix);
        mGoToSignInSuffixTv = (TextView) loginDialogView.findViewById(R.id.tv_go_to_sign_in_suffix);

        mForgotPasswordLayout = (TextInputLayout) loginDialogView.findViewById(R.id.forgot_email_layout);
        mForgotPasswordEt = (TextInputEditText) loginDialogView.findViewById(R.id.forgot_email_edit);
        mForgotToSignInSuffixTv = (TextView) loginDialogView.findViewById(R.id.go_to_sign_in_dialog_suffix_tv);

        // Link from the forgot-password form back to the login form; it changes only the shown
        // child.
        loginDialogView.findViewById(R.id.go_to_sign_in_btn_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewFlipper.setDisplayedChild(LOGIN_CHILD);
            }
        });

        // Closing via dismiss still runs onDismiss below, so the keyboard is hidden.
        loginDialogView.findViewById(R.id.close_login_dialog_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Switches to the forgot-password form and retitles the dialog to match.
        loginDialogView.findViewById(R.id.forgot_password_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewFlipper.setDisplayedChild(FORGOT_PASSWORD_CHILD);
                mTitleTv.setText(mTitleTv.getContext().getString(R.string.FORGOT_PASSWORD));
            }
        });

        goToSignInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewFlipper.setDisplayedChild(LOGIN_CHILD);
                mTitleTv.setText(R.string.LOGIN_DIALOG_TITLE);
            }
        });

        goToSignUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewFlipper.setDisplayedChild(SIGN_UP_CHILD);
                mTitleTv.setText(R.string.SIGNUP_DIALOG_TITLE);
            }
        });
    }

    private void initRecycler() {
        // The adapter calls socialClickHandler with the tapped LoginTypeModel.
        loginTypesAdapter = new LoginTypesAdapter(mBaseContract, this::socialClickHandler);
        rvSocialLogin.setHasFixedSize(true);
        rvSocialLogin.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvSocialLogin.setAdapter(loginTypesAdapter);
        rvSocialLogin.setNestedScrollingEnabled(false);
    }

    /**
     * Returns Unit because the adapter takes it as a Kotlin function. An active provider retitles
     * the activity, cancels the dialog, swaps menu_container to the web login fragment and asks it
     * to load that provider; an inactive one only shows a coming-soon info toast.
     */
    private Unit socialClickHandler(LoginTypeModel model) {
        if (model.isActive()) {
            WebSocialLoginFragment webSocialLoginFragment = WebSocialLoginFragment.Companion.newInstance(BaseLoginDialogFragment.this);
            setToolbarTitle(R.string.SIGN_IN);
            goToFragment(webSocialLoginFragment);
            webSocialLoginFragment.loadSocialLogin(model.getProvider());
        } else {
            ShowToastHelperKt.showToast(getContext(), R.string.COMING_SOON, ToastType.INFO);
        }
        return Unit.INSTANCE;
    }

    /**
     * Shows both switch links, fills their prefix and suffix texts from resources and tints the
     * clickable suffixes, including the forgot-form one, with the brand color.
     */
    private void initGoToSingInUpBtn() {
        goToSignInBtn.setVisibility(View.VISIBLE);
        goToSignUpBtn.setVisibility(View.VISIBLE);
        mTermsTv.setText(mTermsTv.getContext().getString(R.string.SUBMIT_AGREE));
        mGoToSignInPrefixTv.setText(mGoToSignInPrefixTv.getContext().getString(R.string.HAVE_ACCOUNT_SIMPLE_PREFIX));
        mGoToSignInSuffixTv.setText(mGoToSignInSuffixTv.getContext().getString(R.string.HAVE_ACCOUNT_SIMPLE_SUFFIX));
        mGoToSignInSuffixTv.setTextColor(mBaseContract.getBrandColor());
        mGoToSignUpTvPrefix.setText(mGoToSignUpTvPrefix.getContext().getString(R.string.DONT_HAVE_ACCOUNT_PREFIX));
        mGoToSignUpTvSuffix.setText(mGoToSignUpTvPrefix.getContext().getString(R.string.DONT_HAVE_ACCOUNT_SUFFIX));
        mGoToSignUpTvSuffix.setTextColor(mBaseContract.getBrandColor());
        mForgotToSignInSuffixTv.setTextColor(mBaseContract.getBrandColor());
    }

    private void initTermsText() {
        // Terms come from the app config; their file name and text, with the fixed
        // text_business_terms color, go to setPrivacySpannable together with mTermsTv and the
        // activity's support fragment manager.
        TermsOfUse termsOfUse = mBaseContract.getAppConfigStorage().getTermsOfUse();
        PrivacyPolicyHelperKt.setPrivacySpannable(mTermsTv, getActivity().getSupportFragmentManager(),
                ContextCompat.getColor(getContext(), R.color.text_business_terms),
                termsOfUse.getFileName(), termsOfUse.getText(), null);
    }

    private void setupViewFlipper() {
        // Only an in animation is set, so each switch fades the new form in while the old one
        // disappears without animation.
        mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_in));
    }

    /**
     * An invalid form stops here with no request; a valid one puts the login button into progress
     * and sends the credentials through login.
     */
    public void onLoginButtonClicked() {
        if (mLoginValidationHelper.isValid()) {
            if (mLoginButton != null)
                mLoginButton.setProgressStart();
            login();
        }
    }

    /**
     * Same gate as login: the sign-up chain must pass before the button spins and registerUser
     * runs.
     */
    public void onSignUpButtonClicked() {
        if (mSignUpValidationHelper.isValid()) {
            if (mSignUpButton != null)
                mSignUpButton.setProgressStart();
            registerUser();
        }
    }

    /**
     * After the email check passes, the raw text of the forgot field is sent to the presenter.
     */
    public void onForgotPasswordClicked() {
        Timber.d("onForgotPasswordClicked");
        if (mEmailValidationHelper.isValid()) {
            if (mForgotPasswordBtn != null)
                mForgotPasswordBtn.setProgressStart();
            String email = mForgotPasswordEt.getText().toString();
            mPresenter.requestForgotPassword(email);
        }
    }

    /**
     * Hides the keyboard and clears focus before sending; the device id from
     * UniqueDeviceIdentifierProvider goes to the presenter with the email and password.
     */
    private void registerUser() {
        ActivityKt.hideKeyboard(getActivity());
        String email = mSignUpEmailEdit.getText().toString();
        String password = mSignUpPasswordEdit.getText().toString();
        mSignUpEmailEdit.clearFocus();
        mSignUpPasswordEdit.clearFocus();
        String deviceId = UniqueDeviceIdentifierProviderKt.getDeviceId(getContext());
        mPresenter.registerUser(email, password, deviceId);
    }

    /**
     * Sets the host activity's title, not the dialog's mTitleTv.
     */
    private void setToolbarTitle(@StringRes int title) {
        ActivityKt.hideKeyboard(getActivity());
        getActivity().setTitle(title);
    }

    /**
     * Same steps as registerUser but with no device id; the presenter answers via onLoginSuccess
     * or onLoginError.
     */
    private void login() {
        ActivityKt.hideKeyboard(getActivity());
        String email = mEmailEdit.getText().toString();
        String password = mPasswordEdit.getText().toString();
        mEmailEdit.clearFocus();
        mPasswordEdit.clearFocus();
        mPresenter.requestLogin(email, password);
    }

    /**
     * Cancels the dialog before replacing menu_container's content; the transaction uses the
     * fragment's own tag, which is null for a fragment that was never added.
     */
    private void goToFragment(Fragment fragment) {
        mAlertDialog.cancel();
        mFragmentManager.beginTransaction().replace(R.id.menu_container, fragment,
                fragment.getTag()).commit();
    }

    /**
     * Both buttons show success only when both exist; closing the dialog and posting LogInEvent on
     * the default EventBus go through the executor.
     */
    @Override
    public void onLoginSuccess() {
        if (mLoginButton != null && mSignUpButton != null) {
            mLoginButton.setProgressSuccess();
            mSignUpButton.setProgressSuccess();
        }
        mAfterMorphingExecutor.runPending(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                mAlertDialog.cancel();
                EventBus.getDefault().post(new LogInEvent());
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Button error states and the error toast, built from the resource id or the message, are both
     * deferred through the executor.
     */
    @Override
    public void onLoginError(@StringRes final Integer errorId, final String errorMsg) {
        mAfterMorphingExecutor.runPending(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (mLoginButton != null && mSignUpButton != null) {
                    mLoginButton.setProgressError();
                    mSignUpButton.setProgressError();
                }
                ShowToastHelperKt.showErrorToast(getContext(), errorId, errorMsg);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * The reset button shows success at once, while the toast and the return to the login form
     * with its title wait for the executor.
     */
    @Override
    public void onForgotRequestSuccess() {
        if (mForgotPasswordBtn != null)
            mForgotPasswordBtn.setProgressSuccess();
        mAfterMorphingExecutor.runPending(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                ShowToastHelperKt.showToast(getContext(), R.string.WE_SEND_YOU_NEW_PASSWORD, ToastType.SUCCESS);
                mViewFlipper.setDisplayedChild(LOGIN_CHILD);
                mTitleTv.setText(R.string.LOGIN_DIALOG_TITLE);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Only the reset button shows the error state; the toast is deferred with it.
     */
    @Override
    public void onForgotRequestError(final Integer errorId, final String errorMsg) {
        mAfterMorphingExecutor.runPending(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (mForgotPasswordBtn != null)
                    mForgotPasswordBtn.setProgressError();
                ShowToastHelperKt.showErrorToast(getContext(), errorId, errorMsg);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * The cancel is queued on the executor, while backToPreviousFragment runs at once and, through
     * goToFragment, already cancels the dialog before restoring the saved fragment.
     */
    @Override
    public void onLoginCompleted() {
        mAfterMorphingExecutor.runPending(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                mAlertDialog.cancel();
                return Unit.INSTANCE;
            }
        });
        backToPreviousFragment();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ActivityKt.hideKeyboard(getActivity());
        super.onDismiss(dialog);
    }

    private void backToPreviousFragment() {
        if (mCurrentFragment != null) {
            goToFragment(mCurrentFragment);
        } else {
            goToFragment(mBaseContract.getFeedTemplate().createFeedFragment());
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Adds every returned login type to the adapter created in initRecycler.
     */
    @Override
    public void onGetLoginTypesSuccess(List<LoginTypeModel> loginTypes) {
        Timber.d(": LoginTypes = %s", loginTypes);
        loginTypesAdapter.addAll(loginTypes);
    }

    /**
     * On failure the list stays empty and an error toast is shown.
     */
    @Override
    public void onGetLoginTypesError(Integer errorId, String errorMsg) {
        Timber.e(": onGetLoginTypesError");
        ShowToastHelperKt.showErrorToast(getContext(), errorId, errorMsg);
    }

}
