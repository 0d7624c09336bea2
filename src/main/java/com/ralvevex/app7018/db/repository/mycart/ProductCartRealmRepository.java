/*
 * Keeps a saved product cart in Realm as an RProductCartStorageModel. add replaces the stored
 * cart: it removes the first existing one, then inserts the new model in its own write
 * transaction. first converts the stored record back through a fresh RProductCartStorageModel.
 */
package com.ralvevex.app7018.db.repository.mycart;

import com.ralvevex.app7018.db.RealmUtils;
import com.ralvevex.app7018.db.model.mycart.newcart.RProductCartStorageModel;
import com.ralvevex.app7018.db.repository.Repository;
import com.ralvevex.app7018.model.shop.productdetails.ProductCartStorageModel;

import io.realm.Realm;

public class ProductCartRealmRepository extends Repository<ProductCartStorageModel> {

    private final Realm mRealm;

    public ProductCartRealmRepository() {
        super();
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void add(ProductCartStorageModel model) {
        // The removal must come first so the later first() call sees the new cart and not an old
        // one.
        removeOldCartStorage();
        insertNewCartStorage(model);
    }

    private void insertNewCartStorage(ProductCartStorageModel model) {
        mRealm.beginTransaction();
        RProductCartStorageModel cartStorageModel = new RProductCartStorageModel().toRealmObject(mRealm, model);
        // insert writes the object without returning a managed copy, which is enough here because
        // the result is not used.
        mRealm.insert(cartStorageModel);
        mRealm.commitTransaction();
    }

    private void removeOldCartStorage() {
        RProductCartStorageModel oldCartStorageModel = RealmUtils.first(mRealm, RProductCartStorageModel.class);
        RealmUtils.remove(mRealm, oldCartStorageModel);
    }

    @Override
    public void remove(ProductCartStorageModel model) {

    }

    @Override
    public void close() {
        mRealm.close();
    }

    @Override
    public ProductCartStorageModel first() {
        return RealmUtils.first(mRealm, RProductCartStorageModel.class, new RProductCartStorageModel());
    }

}
