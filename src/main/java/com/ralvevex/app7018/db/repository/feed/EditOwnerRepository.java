/*
 * Stores REditOwnerModel objects directly in Realm. add and remove go through RealmUtils, and
 * remove matches on the "id" field. first returns the first stored object, or null, from the
 * shared Realm instance.
 */
package com.ralvevex.app7018.db.repository.feed;

import com.ralvevex.app7018.db.RealmUtils;
import com.ralvevex.app7018.db.model.feed.REditOwnerModel;
import com.ralvevex.app7018.db.repository.Repository;

import io.realm.Realm;

public class EditOwnerRepository extends Repository<REditOwnerModel> {

    private final Realm mRealm;

    public EditOwnerRepository() {
        super();
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void add(REditOwnerModel model) {
        RealmUtils.add(mRealm, model);
    }

    @Override
    public void remove(REditOwnerModel model) {
        RealmUtils.remove(mRealm, REditOwnerModel.class, "id", model.getId());
    }

    @Override
    public void close() {
        mRealm.close();
    }

    @Override
    public REditOwnerModel first() {
        // The result is a managed object, valid only until close releases mRealm.
        REditOwnerModel editOwnerModel = mRealm.where(REditOwnerModel.class).findFirst();
        return editOwnerModel;
    }

}
