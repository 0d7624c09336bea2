/*
 * Small Android helpers: a null-or-empty string check, resolving a content Uri to a file path
 * through the content resolver's DATA column, and forcing one grey color onto the hint fields of
 * text input layouts. The last one writes the layouts' private fields with reflection.
 */
@file:JvmName("Utils")

package com.ralvevex.app7018.util

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import com.google.android.material.textfield.TextInputLayout

@Deprecated("Use standard function str.isNullOrEmpty()", ReplaceWith("str.isNullOrEmpty()"))
fun isEmptyOrNullString(str: String?): Boolean {
    return str == null || str.isEmpty()
}

fun getRealImagePathFromURI(context: Context, contentURI: Uri): String {
    val cursor = context.contentResolver.query(contentURI, null, null, null, null)
    val result: String
    // With no cursor from the resolver, the Uri's own path becomes the result, and the !! throws
    // if that path is null.
    if (cursor == null) {
        result = contentURI.path!!
    } else {
        // Only the first row is read, and the path is that row's DATA column value.
        cursor.moveToFirst()
        val idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
        result = cursor.getString(idx)
        cursor.close()
    }
    return result
}

// Overrides the private hint colors of each layout via reflection
fun setInputTextLayoutGrey(vararg emailLayout: TextInputLayout) {
    val color = Color.parseColor("#7f7f7f")
    for (layout in emailLayout) {
        var field = TextInputLayout::class.java.getDeclaredField("defaultHintTextColor")
        field.isAccessible = true
        // The one-entry ColorStateList holds the single grey, and both hint fields of each layout
        // get their own instance.
        field[layout] = ColorStateList(arrayOf(intArrayOf(0)), intArrayOf(color))
        field = TextInputLayout::class.java.getDeclaredField("focusedTextColor")
        field.isAccessible = true
        field[layout] = ColorStateList(arrayOf(intArrayOf(0)), intArrayOf(color))
    }
}
