/*
 * Shows a plain one-line-per-item list dialog of the given strings and passes the tapped string to
 * listener.
 */
package com.ralvevex.app7018.util

import android.content.Context
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog

fun showAlertDialog(context: Context, stringList: List<String>, listener: (String) -> Unit) {
    val adapter = ArrayAdapter<String>(context,
            android.R.layout.simple_list_item_1, stringList)
    // The clicked position is mapped back to its string through the adapter.
    AlertDialog.Builder(context)
            .setAdapter(adapter) { _, which -> listener(adapter.getItem(which)) }
            .show()
}
