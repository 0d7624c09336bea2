/*
 * Base for stores of type T: subclasses must implement add, remove and close, while update does
 * nothing and first, toList and query return null unless overridden.
 */
package com.ralvevex.app7018.db.repository;

import com.ralvevex.app7018.db.specification.Specification;

import java.io.Closeable;
import java.util.List;

public abstract class Repository<T> implements Closeable {

    public abstract void add(T item);

    public void update(T item) {

    }

    public abstract void remove(T item);

    public T first() {
        return null;
    }

    public List<T> toList() {
        return null;
    }

    public List<T> query(Specification specification) {
        return null;
    }

}
