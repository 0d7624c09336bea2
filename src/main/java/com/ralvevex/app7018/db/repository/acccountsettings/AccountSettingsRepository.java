/*
 * Stores AccountSettings in the default Realm as RAccountSettings objects, using a new
 * RAccountSettings as the conversion adapter for writes and reads.
 */
package com.ralvevex.app7018.db.repository.acccountsettings;

import com.ralvevex.app7018.db.RealmUtils;
import com.ralvevex.app7018.db.model.accountsettings.RAccountSettings;
import com.ralvevex.app7018.db.repository.Repository;
import com.ralvevex.app7018.model.account.AccountSettings;

import io.realm.Realm;

public class AccountSettingsRepository extends Repository<AccountSettings> {
    private final Realm mRealm;

    public AccountSettingsRepository() {
        // The Realm is opened once here and must be released with close(), on the thread that
        // created it.
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void close() {
        mRealm.close();
    }

    @Override
    public void add(AccountSettings accountSettings) {
        // Clearing first makes each add a replacement; the delete and the insert commit as two
        // separate transactions.
        RealmUtils.removeAll(mRealm, RAccountSettings.class);
        RealmUtils.add(mRealm, accountSettings, new RAccountSettings());
    }

    @Override
    public void remove(AccountSettings accountSettings) {

    }

    @Override
    public AccountSettings first() {
        return RealmUtils.first(mRealm, RAccountSettings.class, new RAccountSettings());
    }
}
