/*
 * Query object that produces Realm results of type T from a given Realm.
 */
package com.ralvevex.app7018.db.specification

import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmResults

interface RealmSpecification<T : RealmObject> : Specification {

    fun toRealmResults(realm: Realm): RealmResults<T>
}
