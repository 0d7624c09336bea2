/*
 * String helpers that run a block only for non-null, non-empty text, optionally also requiring a
 * file at that path, and otherwise return null.
 */
package com.ralvevex.app7018.util.extension

import android.net.Uri
import java.io.File

fun <R> String?.withPathNameFileExist(block: (String) -> R) =
        this?.takeIf { !it.isNullOrEmpty() }?.takeIf { File(it).exists() }?.run { block(this) }

fun <R> String?.withNotNullNorEmpty(block: (String) -> R) =
        this?.takeIf { !it.isNullOrEmpty() }?.run { block(this) }


fun String?.takeIfNotNullNorEmpty() = this?.takeIf { !it.isNullOrEmpty() }

fun String.toUri() = Uri.fromFile(File(this))
