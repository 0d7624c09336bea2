/*
 * Copies a HashMap into a map ordered by ascending value.
 */
package com.ralvevex.app7018.util.extension

import java.util.HashMap

/**
 * sortedBy is stable, so entries with equal values keep their source iteration order; for example
 * {a=3, b=1} yields b then a.
 */
fun <K : Comparable<K>, V : Comparable<V>> HashMap<K, V>.sortHashMapByValue() = run {
    // Insertion-ordered map keeps the sorted order
    val out: HashMap<K, V> = LinkedHashMap()
    this.toList()
            .sortedBy { (_, value) -> value }
            .toMap()
            .forEach { (key, value) -> out[key] = value }
    out
}
