/*
 * Shows and edits account settings (notifications, app language and currency) on a
 * swipe-to-refresh screen. onViewCreated wires the views, creates MySettingsPresenter and requests
 * the settings; onGetAccountSuccess then fills the form. On save, updateAccountSettings rebuilds
 * an AccountSettings from the form, and it is sent only if it differs from the stored settings.
 * Each save outcome is wrapped in mPendingRunnable and handed to mAfterMorphingExecutor; onPause
 * cancels the executor and onResume resubmits the same runnable, so the follow-up (toast,
 * navigation, possible activity recreate) survives a pause.
 */
package com.ralvevex.app7018.fragment.account.mysettings;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralvevex.app7018.R;
import com.ralvevex.app7018.activity.menu.MenuController;
import com.ralvevex.app7018.base.fragment.BaseFragment;
import com.ralvevex.app7018.base.fragment.BasePresenter;
import com.ralvevex.app7018.model.account.AccountSettings;
import com.ralvevex.app7018.model.account.acountmodel.Account;
import com.ralvevex.app7018.model.settings.AccountLanguage;
import com.ralvevex.app7018.util.LanguageUtilsKt;
import com.ralvevex.app7018.util.PendingUIExecutor;
import com.ralvevex.app7018.util.ToolbarInitializerKt;
import com.ralvevex.app7018.util.UniqueDeviceIdentifierProviderKt;
import com.ralvevex.app7018.util.Utils;
import com.ralvevex.app7018.util.extension.android.ActivityKt;
import com.ralvevex.app7018.util.stylefactory.CheckboxStyleFactoryKt;
import com.ralvevex.app7018.util.toast.ShowToastHelperKt;
import com.ralvevex.app7018.util.toast.ToastType;
import com.ralvevex.app7018.view.cpb.CircularProgressButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

public class MySettingsFragment extends BaseFragment implements MySettingsContract.View {

    public static final String TAG = "MySettingsFragment";

    private MenuController mMenuController;
    private MySettingsContract.Presenter mPresenter;

    /**
     * Runs save follow-ups through runPending; it is cancelled in onPause and resubmitted in
     * onResume while mPendingRunnable is set.
     */
    private PendingUIExecutor mAfterMorphingExecutor = new PendingUIExecutor(1100L);
    /**
     * Follow-up for the last save result. Each runnable sets this back to null when it runs, which
     * is how onResume and onPause tell whether anything is still outstanding.
     */
    private Function0<Unit> mPendingRunnable;

    /**
     * Restored in onViewCreated; when non-null, its settings rather than mSettings are the
     * baseline a save is compared against.
     */
    private Account mAccount;

    /**
     * Settings as loaded, except that initView may replace the language with the device default.
     */
    private AccountSettings mSettings;
    /**
     * Built from the form on each save, and read by the success runnable to decide whether the
     * language changed.
     */
    private AccountSettings mEditedSettings;

    private String mTitle;
    private Toolbar mToolbar;
    private LinearLayout mContentContainer;
    private AppCompatCheckBox mNotificationCheck;
    private View mChooseLanguageLabel;
    private Spinner mLanguageSpinner;
    private View mLanguageDivider;
    private View mCurrencyLabel;
    private Spinner mCurrencySpinner;
    private SwipeRefreshLayout mRefreshLayout;
    private CircularProgressButton mSaveAccountButton;

    /**
     * Language in effect when the form was filled; if mEditedSettings ends up with a different
     * one, the activity is recreated after a successful save.
     */
    private AccountLanguage mInitialLanguage;
    /**
     * Filled by initLanguages before the first load request; serves both as the language spinner's
     * items and as the lookup list for the device default.
     */
    private List<AccountLanguage> mLanguages = new ArrayList<>();
    private String mDeviceId;

    public static MySettingsFragment newInstance() {
        MySettingsFragment fragment = new MySettingsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Timber.d("onAttach");
        // The host activity supplies the account manager, brand color and navigation used
        // throughout, so it is resolved here before any view setup.
        mMenuController = ActivityKt.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Timber.d("onCreateView");
        View rootView = inflater.inflate(R.layout.fragment_my_settings, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.d("onViewCreated");

        View statusBarView = view.findViewById(R.id.statusbar);
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        mContentContainer = (LinearLayout) view.findViewById(R.id.content_container);
        mNotificationCheck = (AppCompatCheckBox) view.findViewById(R.id.notification_check);
        mChooseLanguageLabel = view.findViewById(R.id.choose_language_label);
        mLanguageSpinner = (Spinner) view.findViewById(R.id.language_spinner);
        mLanguageDivider = view.findViewById(R.id.language_divider);
        mCurrencyLabel = view.findViewById(R.id.currency_label);
        mCurrencySpinner = (Spinner) view.findViewById(R.id.currency_spinner);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.settings_swipe_refresh);
        mSaveAccountButton = (CircularProgressButton) view.findViewById(R.id.save_account);

        // Local fallback title, used in onResume when the presenter has no server title.
        mTitle = getResources().getString(R.string.MY_SETTINGS);

        mSaveAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.d("onSaveAccountClicked");
                requestSaveAccount();
            }
        });

        ToolbarInitializerKt.initEssentialStyleToolbarAndStatusBar(mMenuController, mToolbar, statusBarView);

        // The presenter must exist before the refresh listener, the save button or the load
        // request below can use it.
        mPresenter = new MySettingsPresenter(this, mMenuController);
        mAccount = mMenuController.getAccountManager().restoreAccount();

        mRefreshLayout.setOnRefreshListener(mOnRefreshListener);

        mSaveAccountButton.setIndeterminateProgressMode(true);
        mSaveAccountButton.setFilledStyle(mMenuController.getBrandColor());

        StateListDrawable checkboxDrawable = CheckboxStyleFactoryKt.roundCheckbox(getContext(), mMenuController.getBrandColor());
        mNotificationCheck.setButtonDrawable(checkboxDrawable);

        mDeviceId = UniqueDeviceIdentifierProviderKt.getDeviceId(getContext());

        // Languages must be loaded before the request, because the success callback resolves the
        // default language against mLanguages.
        initLanguages();
        mPresenter.requestGetAccountSettings(mDeviceId);
    }

    private void initLanguages() {
        mLanguages = LanguageUtilsKt.getLanguageCodes();
    }

    /**
     * Pull-to-refresh repeats the initial load with the same device id, and the result comes back
     * through the same success and error callbacks.
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mPresenter.requestGetAccountSettings(mDeviceId);
        }
    };

    @Override
    public void onGetAccountSuccess(AccountSettings settings, boolean hideCurrencies, boolean isCurrencyLocked) {
        Timber.d("onGetAccountSuccess, " + settings);
        mRefreshLayout.setRefreshing(false);
        // The content is made visible only once settings arrive.
        mContentContainer.setVisibility(View.VISIBLE);
        mSettings = settings;
        initView(hideCurrencies, isCurrencyLocked);
    }

    @Override
    public void onGetAccountError(Integer errorId, String errorMsg) {
        Timber.e("onGetAccountError");
        // On error only the refresh indicator stops; the content container is left as it was.
        mRefreshLayout.setRefreshing(false);
        ShowToastHelperKt.showErrorToast(getContext(), errorId, errorMsg);
    }

    private void initView(boolean hideCurrencies, boolean isCurrencyLocked) {
        mNotificationCheck.setChecked(mSettings.getShowNotifications());
        mInitialLanguage = mSettings.getLanguage();

        AccountLanguage defaultLanguage = getDefaultLanguage();

        // The device locale overrides the stored language. For example, a stored German setting on
        // a device whose locale is English sets both mInitialLanguage and mSettings to the English
        // entry, so the form and the later save comparison both start from English.
        if (!mInitialLanguage.equals(defaultLanguage)) {
            mInitialLanguage = defaultLanguage;
            mSettings.setLanguage(defaultLanguage);
        }

        initLanguageSpinner();

        // The currency row is hidden when currencies are hidden or locked, but the spinner is
        // still populated below, so updateAccountSettings can still read a selected position from
        // it.
        if (hideCurrencies || isCurrencyLocked) {
            mCurrencySpinner.setVisibility(View.GONE);
            mCurrencyLabel.setVisibility(View.GONE);
        }
        initCurrencySpinner(mSettings.getCurrencyId());
    }

    /**
     * Matches the device locale's language code against mLanguages.
     */
    private AccountLanguage getDefaultLanguage() {
        return LanguageUtilsKt.getLanguageByShortName(Locale.getDefault().getLanguage(), mLanguages);
    }

    /**
     * Shows each AccountLanguage by its full name in both the closed spinner and its drop-down; a
     * new row is inflated on every call and convertView is ignored.
     */
    private static class AccountLanguageAdapter extends ArrayAdapter<AccountLanguage> {
        private final LayoutInflater mInflater;
        private final int mResource;
        private final List<AccountLanguage> mItems;

        AccountLanguageAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<AccountLanguage> objects) {
            // Text view id 0 is passed because both view methods are overridden and set
            // android.R.id.text1 themselves, so the superclass's own binding is not used.
            super(context, resource, 0, objects);
            mInflater = LayoutInflater.from(context);
            mResource = resource;
            mItems = objects;
        }

        @Override
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return createItemView(position, parent);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return createItemView(position, parent);
        }

        private View createItemView(int position, ViewGroup parent) {
            View view = mInflater.inflate(mResource, parent, false);
            TextView textView = (TextView) view.findViewById(android.R.id.text1);
            textView.setText(mItems.get(position).getLanguageFullName());
            return view;
        }
    }

    @Override
    public void onSaveAccountSuccess() {
        Timber.d("onSaveAccountSuccess");
        // The success state appears at once, while the toast, recreate and navigation wait in the
        // executor.
        mSaveAccountButton.setProgressSuccess();
        mPendingRunnable = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                ShowToastHelperKt.showToast(getContext(), R.string.YOUR_SETTINGS_ARE_SAVED, ToastType.SUCCESS);
                if (!mInitialLanguage.equals(mEditedSettings.getLanguage())) {
                    // Recreating the activity applies the changed language; home navigation still
                    // runs afterwards in the same invocation.
                    getActivity().recreate();
                }
                mMenuController.getNavigationController().goHomePage();
                // Cleared so that a later onResume does not rerun a follow-up that has already
                // executed.
                mPendingRunnable = null;
                return Unit.INSTANCE;
            }
        };
        mAfterMorphingExecutor.runPending(mPendingRunnable);
    }

    @Override
    public void onSaveAccountError(final Integer errorId, final String errorMsg) {
        Timber.e("onSaveAccountError");
        mPendingRunnable = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Unlike the success path, the button's error state is set inside the deferred
                // runnable.
                mSaveAccountButton.setProgressError();
                ShowToastHelperKt.showErrorToast(getContext(), errorId, errorMsg);
                mPendingRunnable = null;
                return Unit.INSTANCE;
            }
        };
        mAfterMorphingExecutor.runPending(mPendingRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume");
        String serverTitle = mPresenter.serverScreenTitle();
        // A non-empty server title wins; otherwise the local My Settings string is shown.
        mToolbar.setTitle(Utils.isEmptyOrNullString(serverTitle) ? mTitle : serverTitle);
        // Resubmits a follow-up that onPause cancelled before it could run.
        if (mPendingRunnable != null) {
            mAfterMorphingExecutor.runPending(mPendingRunnable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.d("onPause");
        if (mPendingRunnable != null) {
            mAfterMorphingExecutor.cancel();
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Plain string spinner whose row is preselected by position.
     */
    private void initSpinnerAdapter(Spinner spinner, List<String> content, int defaultSelected) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, content);
        spinner.setAdapter(adapter);
        spinner.setSelection(defaultSelected);
    }

    private void initLanguageSpinner() {
        // The language controls are shown and given an adapter only when the presenter allows
        // locale changes; otherwise updateAccountSettings falls back to mInitialLanguage instead
        // of reading this spinner.
        if (mPresenter.canChangeAppLocale()) {
            mChooseLanguageLabel.setVisibility(View.VISIBLE);
            mLanguageSpinner.setVisibility(View.VISIBLE);
            mLanguageDivider.setVisibility(View.VISIBLE);
            AccountLanguageAdapter adapter = new AccountLanguageAdapter(getActivity(), android.R.layout.simple_list_item_1, mLanguages);
            mLanguageSpinner.setAdapter(adapter);
            // Selects the initial language by its position in mLanguages, the same list the
            // adapter displays.
            mLanguageSpinner.setSelection(mLanguages.indexOf(mInitialLanguage));
        }
    }

    private void initCurrencySpinner(int selectedCurrencyId) {
        // The presenter supplies the listed codes and maps the saved currency id to the spinner
        // position to preselect.
        initSpinnerAdapter(mCurrencySpinner, mPresenter.currencyCodes(), mPresenter.toSpinnerId(selectedCurrencyId));
    }

    private void updateAccountSettings() {
        Timber.d("updateAccountObject");
        // A fresh object on every save, holding only notifications, language and currency id.
        mEditedSettings = new AccountSettings();
        AccountLanguage selectedLanguage = mPresenter.canChangeAppLocale() ? (AccountLanguage) mLanguageSpinner.getSelectedItem() : mInitialLanguage;
        boolean notificationEnabled = mNotificationCheck.isChecked();
        mEditedSettings.setShowNotifications(notificationEnabled);
        mEditedSettings.setLanguage(selectedLanguage);

        int spinnerId = mCurrencySpinner.getSelectedItemPosition();
        int currentId = mSettings.getCurrencyId();
        // The chosen position is not stored directly; the presenter turns it, together with the
        // current id, into the currency id to save.
        int nextId = mPresenter.toCurrencyId(currentId, spinnerId);
        mEditedSettings.setCurrencyId(nextId);
    }

    private void requestSaveAccount() {
        Timber.d("requestSaveAccount");
        updateAccountSettings();
        mSaveAccountButton.setProgressStart();
        // The change check uses the restored account's settings when an account exists, and the
        // settings loaded from the server otherwise.
        AccountSettings settings = mAccount != null ? mAccount.getAccountSettings() : mSettings;
        requestUpdateAccountSettingsIfNeed(settings);
    }

    private void requestUpdateAccountSettingsIfNeed(AccountSettings settings) {
        // Comparison uses AccountSettings.equals; when nothing changed, no request is sent and the
        // success path runs directly, including its toast and home navigation.
        if (!settings.equals(mEditedSettings)) {
            mPresenter.requestSaveAccountSettings(mEditedSettings, mDeviceId);
        } else {
            onSaveAccountSuccess();
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }
}
