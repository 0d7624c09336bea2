/* Stands in for Realm's io.realm.RealmList: a list field of a RealmObject, managed along with its owner. */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    transient boolean managed;

    public RealmList() {
    }

    public boolean isManaged() {
        return managed;
    }
}
