/*
 * Shows a Confirmation dialog asking whether to delete a feed, where Cancel just dismisses and
 * Delete dismisses before running onDeleteClicked.
 */
package com.ralvevex.app7018.util.builder

import android.app.Dialog
import android.content.Context
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController

fun showDeleteFeedConfirmationDialog(context: Context,
                                     menuController: MenuController,
                                     onDeleteClicked: () -> Unit) {
    with(ConfirmationDialogBuilder(context, menuController)) {
        setTitle(R.string.CONFIRMATION)
        setDescription(R.string.WOULD_LIKE_TO_DELETE_FEED)
        setNegativeButton(R.string.CANCEL) { dialog: Dialog -> dialog.dismiss() }
        // Dismissal happens first, so the callback runs after the dialog has been told to close.
        setPositiveButton(R.string.DELETE) {
            it.dismiss()
            onDeleteClicked()
        }
        show()
    }
}
