/*
 * Null-safe helpers that treat a null collection the same as an empty one, either running a block
 * only on non-empty input or returning a flag or the receiver itself.
 */
@file:JvmName("CollectionsKt")

package com.ralvevex.app7018.util.extension

inline fun <E, T : Collection<E>> T?.withNotNullNorEmpty(func: T.() -> Unit) =
        this?.takeIf { it.isNotEmpty() }?.func()

inline fun <E, T : Collection<E>> T?.whenNotNullNorEmpty(func: (T) -> Unit) =
        this?.takeIf { it.isNotEmpty() }?.let { func(it) }

fun <T> Collection<T>?.isEmptyOrNullCollection() = this?.isEmpty() ?: true

fun <E, T : Collection<E>> T?.takeIfNotNullNorEmpty() = this?.takeIf { it.isNotEmpty() }

fun <E, T : Collection<E>> T?.notNullNorEmpty() = this?.isNotEmpty() ?: false
