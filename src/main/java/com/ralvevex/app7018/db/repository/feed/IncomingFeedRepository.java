/*
 * Keeps incoming FeedModel data in Realm as RFeedModel records. A new RFeedModel instance goes to
 * RealmUtils with add and first, and remove deletes by the model's id. One Realm serves every call
 * until close.
 */
package com.ralvevex.app7018.db.repository.feed;

import com.ralvevex.app7018.db.RealmUtils;
import com.ralvevex.app7018.db.model.feed.RFeedModel;
import com.ralvevex.app7018.db.repository.Repository;
import com.ralvevex.app7018.model.feed.FeedModel;

import io.realm.Realm;

public class IncomingFeedRepository extends Repository<FeedModel> {

    private final Realm mRealm;

    public IncomingFeedRepository() {
        super();
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void add(FeedModel model) {
        RealmUtils.add(mRealm, model, new RFeedModel());
    }

    @Override
    public void remove(FeedModel model) {
        // The matching field is the "id" column of RFeedModel.
        RealmUtils.remove(mRealm, RFeedModel.class, "id", model.getId());
    }

    @Override
    public void close() {
        mRealm.close();
    }

    @Override
    public FeedModel first() {
        return RealmUtils.first(mRealm, RFeedModel.class, new RFeedModel());
    }

}
