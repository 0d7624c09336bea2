/* Stands in for Realm's io.realm.RealmObject: a row of the in-memory Realm once a Realm manages it. */
package io.realm;

public abstract class RealmObject {

    transient Realm realm;

    public final boolean isManaged() {
        return realm != null;
    }

    public final boolean isValid() {
        return realm == null || realm.contains(this);
    }

    public final void deleteFromRealm() {
        if (realm == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        realm.delete(this);
    }
}
