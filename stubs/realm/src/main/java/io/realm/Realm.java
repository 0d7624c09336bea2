/* Stands in for Realm's io.realm.Realm (realm-android-library), whose native libraries do not load on the JVM:
   one in-memory store shared by every instance, with write transactions and @PrimaryKey upserts. */
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm implements Closeable {

    private static final Map<Class<?>, List<RealmObject>> STORE = new LinkedHashMap<>();
    private static boolean inTransaction;

    private boolean closed;

    public interface Transaction {
        void execute(Realm realm);
    }

    /**
     * Does nothing in this stub; in the library, Realm.init loads the native code and sets the
     * default configuration.
     */
    public static void init(Context context) {
    }

    /**
     * Each call makes a new instance over the one static store, and the transaction flag is static
     * too. A write begun on any instance therefore holds for all, unlike Realm, which caches
     * instances per thread, each with its own transaction.
     */
    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        inTransaction = false;
    }

    /**
     * On an exception the flag is just cleared and changes already made stay, unlike Realm, which
     * cancels the transaction and rolls them back.
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            inTransaction = false;
        }
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkWrite();
        if (primaryKey(clazz) != null) {
            throw new IllegalArgumentException("'" + clazz.getSimpleName() + "' has a primary key, use 'createObject(Class<E>, Object)' instead.");
        }
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            manage(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
    }

    /**
     * Returns the argument itself, now managed, unlike Realm, whose copyToRealm returns a managed
     * copy and leaves the argument unmanaged; copyToRealmOrUpdate does the same here.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkWrite();
        Field key = primaryKey(object.getClass());
        if (key != null && sameKey(object, key) != null) {
            throw new IllegalArgumentException("Primary key value already exists: " + read(object, key));
        }
        manage(object);
        return object;
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkWrite();
        Field key = primaryKey(object.getClass());
        if (key == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        RealmObject existing = sameKey(object, key);
        if (existing != null && existing != object) {
            delete(existing);
        }
        manage(object);
        return object;
    }

    public void insert(RealmObject object) {
        copyToRealm(object);
    }

    public void deleteAll() {
        checkWrite();
        synchronized (STORE) {
            STORE.clear();
        }
    }

    @Override
    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    boolean contains(RealmObject object) {
        synchronized (STORE) {
            List<RealmObject> rows = STORE.get(object.getClass());
            return rows != null && rows.stream().anyMatch(row -> row == object);
        }
    }

    void delete(RealmObject object) {
        checkTransaction();
        synchronized (STORE) {
            List<RealmObject> rows = STORE.get(object.getClass());
            if (rows == null || !rows.removeIf(row -> row == object)) {
                throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
            }
            for (List<RealmObject> table : STORE.values()) {
                for (RealmObject row : table) {
                    for (Field field : fields(row.getClass())) {
                        if (RealmList.class.isAssignableFrom(field.getType()) && read(row, field) != null) {
                            ((RealmList<?>) read(row, field)).removeIf(item -> item == object);
                        }
                    }
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    <E> List<E> rows(Class<E> clazz) {
        checkOpen();
        synchronized (STORE) {
            return new ArrayList<>((List<E>) STORE.getOrDefault(clazz, new ArrayList<>()));
        }
    }

    private void manage(RealmObject object) {
        if (contains(object)) {
            return;
        }
        object.realm = this;
        synchronized (STORE) {
            STORE.computeIfAbsent(object.getClass(), c -> new ArrayList<>()).add(object);
        }
        for (Field field : fields(object.getClass())) {
            Object value = read(object, field);
            if (RealmList.class.isAssignableFrom(field.getType())) {
                if (value == null) {
                    value = new RealmList<>();
                    write(object, field, value);
                }
                ((RealmList<?>) value).managed = true;
                for (Object item : (RealmList<?>) value) {
                    if (item instanceof RealmObject) {
                        manage((RealmObject) item);
                    }
                }
            } else if (value instanceof RealmObject) {
                manage((RealmObject) value);
            }
        }
    }

    private RealmObject sameKey(RealmObject object, Field key) {
        Object value = read(object, key);
        for (RealmObject row : rows(object.getClass())) {
            if (Objects.equals(read(row, key), value)) {
                return row;
            }
        }
        return null;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkWrite() {
        checkOpen();
        checkTransaction();
    }

    private static void checkTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    static Object read(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Object object, Field field, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
