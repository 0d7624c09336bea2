/*
 * Property delegate that looks up a view by id on every read, searching from a View, a Fragment's
 * root view, an Activity, a Dialog or a ViewHolder's item view. Nothing is cached. An unsupported
 * owner throws IllegalArgumentException, and a view that is not found throws IllegalStateException
 * with the property's name.
 */
package com.ralvevex.app7018.util.extension

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class ViewFinderDelegate<T : View>(@param:IdRes private val id: Int) : ReadOnlyProperty<Any, T> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any, property: KProperty<*>): T = when (thisRef) {
        is View -> thisRef.findViewById<T>(id)
        is Fragment -> thisRef.requireView().findViewById<T>(id)
        is Activity -> thisRef.findViewById<T>(id)
        is Dialog -> thisRef.findViewById<T>(id)
        is RecyclerView.ViewHolder -> thisRef.itemView.findViewById<T>(id)
        else -> throw IllegalArgumentException("Can't find view. 'ThisRef' has unsupported type")
    } ?: throw IllegalStateException("View ${property.name} not found")
}
