/*
 * Contract for a closable store that holds many values under one key.
 */
package com.ralvevex.app7018.db.repository

import java.io.Closeable

interface OneToManyRepository<in K, V> : Closeable {

    fun add(key: K, obj: V)
    fun update(obj: V)
    fun remove(obj: V)
    fun toValuesList(key: K): List<V>
}
