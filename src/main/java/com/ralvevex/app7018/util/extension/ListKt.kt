/*
 * Makes a shallow copy of a list, turning null or empty input into a new empty ArrayList.
 */
package com.ralvevex.app7018.util.extension

import java.util.ArrayList

fun <T> List<T>?.cloneList(): List<T> = if(isEmptyOrNullCollection()) arrayListOf() else ArrayList(this)
