/*
 * Splits the settings screen into presenter and view. The presenter loads and saves
 * AccountSettings keyed by a device id, and it answers the synchronous queries the form needs:
 * currency codes, screen title, whether the locale may change, and the mapping between currency
 * ids and spinner positions. The view receives load and save results, and a load also reports
 * whether currencies are hidden or locked.
 */
package com.ralvevex.app7018.fragment.account.mysettings;

import com.ralvevex.app7018.base.fragment.BasePresenter;
import com.ralvevex.app7018.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app7018.model.account.AccountSettings;

import java.util.List;

public interface MySettingsContract {

    abstract class Presenter extends BasePresenter {

        abstract void requestGetAccountSettings(String deviceId);

        abstract void requestSaveAccountSettings(AccountSettings settings, String deviceId);

        abstract List<String> currencyCodes();

        abstract String serverScreenTitle();

        abstract boolean canChangeAppLocale();

        abstract int toSpinnerId(int currencyId);

        abstract int toCurrencyId(int id, int spinnerId);
    }

    interface View extends OnDrawerOptionEnabled {

        void onGetAccountSuccess(AccountSettings settings, boolean hideCurrencies, boolean isCurrencyLocked);

        void onGetAccountError(Integer errorId, String errorMsg);

        void onSaveAccountSuccess();

        void onSaveAccountError(Integer errorId, String errorMsg);
    }
}
