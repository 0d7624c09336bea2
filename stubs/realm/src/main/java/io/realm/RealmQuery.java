/* Stands in for Realm's io.realm.RealmQuery: filters the in-memory rows of one class by field values, read by reflection. */
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<String> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return condition(field, value);
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return condition(field, value);
    }

    public RealmQuery<E> equalTo(String field, Long value) {
        return condition(field, value);
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return condition(field, value);
    }

    private RealmQuery<E> condition(String field, Object value) {
        Realm.field(clazz, field);
        fields.add(field);
        values.add(value);
        return this;
    }

    public E findFirst() {
        List<E> found = find();
        return found.isEmpty() ? null : found.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, find());
    }

    private List<E> find() {
        List<E> found = new ArrayList<>();
        for (E row : realm.rows(clazz)) {
            if (matches(row)) {
                found.add(row);
            }
        }
        return found;
    }

    private boolean matches(Object row) {
        for (int i = 0; i < fields.size(); i++) {
            Object actual = Realm.read(row, Realm.field(clazz, fields.get(i)));
            Object expected = values.get(i);
            // Numbers compare by longValue, so a float field holding 1.5 matches equalTo(field,
            // 1). A field whose type does not fit the argument just fails to match here, where
            // Realm throws IllegalArgumentException.
            boolean equal = actual instanceof Number && expected instanceof Number
                    ? ((Number) actual).longValue() == ((Number) expected).longValue()
                    : Objects.equals(actual, expected);
            if (!equal) {
                return false;
            }
        }
        return true;
    }
}
