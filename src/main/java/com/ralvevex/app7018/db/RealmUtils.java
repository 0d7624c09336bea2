/*
 * Wraps common Realm reads and writes, converting between plain models and Realm objects through a
 * RealmConvertAdapter. Writes open their own transaction, except fillRealmList, which relies on
 * the caller's; reads copy query results into new lists in result order.
 */
package com.ralvevex.app7018.db;

import com.ralvevex.app7018.db.model.RealmConvertAdapter;
import com.ralvevex.app7018.db.specification.RealmSpecification;
import com.ralvevex.app7018.db.specification.Specification;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class RealmUtils {

    /**
     * A null source leaves the list unchanged; each converted object is appended in order with an
     * unchecked cast to T, and a Realm-managed list must be filled inside the caller's write
     * transaction.
     */
    public static <T extends RealmObject, R> void fillRealmList(Realm realm, RealmList<T> list, List<R> source,
                                                                RealmConvertAdapter<R> convertAdapter) {
        if (source != null) {
            for (R object : source) {
                list.add((T)convertAdapter.toRealmObject(realm, object));
            }
        }
    }

    public static <T, R extends RealmObject> List<T> createListFromRealmList(RealmList<R> source, RealmConvertAdapter<T> convertAdapter) {
        List<T> result = new ArrayList<>();
        for (R object : source) {
            result.add(convertAdapter.fromRealm(object));
        }
        return result;
    }

    public static <T, R extends RealmObject> ArrayList<T> createArrayListFromRealmList(RealmList<R> source, RealmConvertAdapter<T> convertAdapter) {
        ArrayList<T> result = new ArrayList<>();
        for (R object : source) {
            result.add(convertAdapter.fromRealm(object));
        }
        return result;
    }

    /**
     * The adapter performs the actual write inside this transaction, so it must not begin one of
     * its own, as Realm rejects nested transactions.
     */
    public static <T> void add(Realm realm, T object, RealmConvertAdapter<T> convertAdapter) {
        realm.beginTransaction();
        convertAdapter.toRealmObject(realm, object);
        realm.commitTransaction();
    }

    public static void add(Realm realm, RealmObject object) {
        realm.beginTransaction();
        // The managed copy returned by copyToRealm is discarded, so the passed object stays
        // unmanaged.
        realm.copyToRealm(object);
        realm.commitTransaction();
    }

    /**
     * Deletes only the first match; when nothing matches, no transaction is opened at all.
     */
    private static <R extends RealmObject> void remove(Realm realm, RealmQuery<R> query) {
        RealmObject first = query.findFirst();
        if (first != null) {
            realm.beginTransaction();
            first.deleteFromRealm();
            realm.commitTransaction();
        }
    }

    public static void remove(Realm realm, RealmObject object) {
        if (object != null) {
            realm.beginTransaction();
            object.deleteFromRealm();
            realm.commitTransaction();
        }
    }

    /**
     * For example, field "id" and search "a1" deletes the first object whose id equals "a1",
     * leaving any later duplicates.
     */
    public static <R extends RealmObject> void remove(Realm realm, final Class<R> clazz, String field, String search) {
        remove(realm, realm.where(clazz).equalTo(field, search));
    }

    public static <R extends RealmObject> void remove(Realm realm, final Class<R> clazz, String field, int search) {
        remove(realm, realm.where(clazz).equalTo(field, search));
    }

    public static <T, R extends RealmObject> List<T> query(Realm realm, Specification specification, RealmConvertAdapter<T> convertAdapter) {
        // Only RealmSpecification instances work here; any other Specification fails the cast with
        // a ClassCastException.
        RealmResults<R> realmList = ((RealmSpecification)specification).toRealmResults(realm);
        List<T> result = new ArrayList<>();
        for (R object : realmList) {
            result.add(convertAdapter.fromRealm(object));
        }
        return result;
    }

    public static <T, R extends RealmObject> List<T> toList(Realm realm, final Class<R> clazz, RealmConvertAdapter<T> convertAdapter) {
        RealmResults<R> realmList = realm.where(clazz).findAll();
        List<T> result = new ArrayList<>();
        for (R object : realmList) {
            result.add(convertAdapter.fromRealm(object));
        }
        return result;
    }

    public static <T, R extends RealmObject> T first(Realm realm, final Class<R> clazz, RealmConvertAdapter<T> convertAdapter) {
        // findFirst returns null on an empty table, and that null goes straight to the adapter,
        // which decides the outcome.
        RealmObject result = realm.where(clazz).findFirst();
        return convertAdapter.fromRealm(result);
    }

    public static <R extends RealmObject> void removeAll(Realm realm, final Class<R> clazz) {
        // executeTransaction commits on success and cancels the transaction if the deletion
        // throws.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(clazz).findAll().deleteAllFromRealm();
            }
        });
    }

    public static <R extends RealmObject> R first(Realm realm, final Class<R> clazz) {
        // Returns the managed object or null, usable only while this Realm stays open.
        return realm.where(clazz).findFirst();
    }

}
