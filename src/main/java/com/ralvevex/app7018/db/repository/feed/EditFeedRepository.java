/*
 * Keeps EditFeedModel data in Realm as REditFeedModel records through RealmUtils. A fresh
 * REditFeedModel goes with add and first to handle the conversion, and remove finds the record by
 * its "id" field. All calls share one Realm that must be closed.
 */
package com.ralvevex.app7018.db.repository.feed;

import com.ralvevex.app7018.db.RealmUtils;
import com.ralvevex.app7018.db.model.feed.REditFeedModel;
import com.ralvevex.app7018.db.repository.Repository;
import com.ralvevex.app7018.model.feed.EditFeedModel;

import io.realm.Realm;

public class EditFeedRepository extends Repository<EditFeedModel> {

    private final Realm mRealm;

    public EditFeedRepository() {
        super();
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void add(EditFeedModel model) {
        // The empty REditFeedModel is passed to RealmUtils as the target type for the plain model.
        RealmUtils.add(mRealm, model, new REditFeedModel());
    }

    @Override
    public void remove(EditFeedModel model) {
        RealmUtils.remove(mRealm, REditFeedModel.class, "id", model.getId());
    }

    @Override
    public void close() {
        mRealm.close();
    }

    @Override
    public EditFeedModel first() {
        return RealmUtils.first(mRealm, REditFeedModel.class, new REditFeedModel());
    }

}
