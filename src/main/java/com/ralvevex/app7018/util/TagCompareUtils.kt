/*
 * True when tagToCompare exactly equals any given tag. With no tags, it returns false.
 */
package com.ralvevex.app7018.util

fun compareTag(tagToCompare: String, vararg tags: String) = tags.any { tag -> tagToCompare == tag }
