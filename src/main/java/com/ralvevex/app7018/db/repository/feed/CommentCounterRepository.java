/*
 * Reads and writes RCommentCounterModel objects in Realm. The stored Realm type itself is the
 * repository's model, so no conversion takes place. One Realm instance opened at construction
 * serves every call until close.
 */
package com.ralvevex.app7018.db.repository.feed;

import com.ralvevex.app7018.db.RealmUtils;
import com.ralvevex.app7018.db.model.feed.RCommentCounterModel;
import com.ralvevex.app7018.db.repository.Repository;

import io.realm.Realm;

public class CommentCounterRepository extends Repository<RCommentCounterModel> {

    private final Realm mRealm;

    public CommentCounterRepository() {
        super();
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void add(RCommentCounterModel model) {
        RealmUtils.add(mRealm, model);
    }

    @Override
    public void remove(RCommentCounterModel model) {
        RealmUtils.remove(mRealm, model);
    }

    @Override
    public RCommentCounterModel first() {
        // findFirst returns null when nothing is stored. Otherwise it returns a live object that
        // can be used only while mRealm is open.
        RCommentCounterModel counterModel = mRealm.where(RCommentCounterModel.class).findFirst();
        return counterModel;
    }

    @Override
    public void close() {
        mRealm.close();
    }

}
