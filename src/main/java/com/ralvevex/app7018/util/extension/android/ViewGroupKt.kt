/*
 * Inflates a layout with this ViewGroup as its parent so the root's layout params are applied.
 * When attaching, LayoutInflater returns this ViewGroup rather than the new view.
 */
@file:JvmName("ViewGroupKt")

package com.ralvevex.app7018.util.extension.android

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

fun ViewGroup.inflate(@LayoutRes layoutId: Int, attachToRoot: Boolean = false): View =
        LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)

fun ViewGroup.inflateAndAttach(@LayoutRes layoutId: Int): View = inflate(layoutId, true)
