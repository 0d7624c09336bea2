/*
 * Converts one model type T to and from its Realm object form.
 */
package com.ralvevex.app7018.db.model;

import io.realm.Realm;
import io.realm.RealmObject;

public interface RealmConvertAdapter<T> {

    RealmObject toRealmObject(Realm realm, T source);

    T fromRealm(RealmObject object);
}
