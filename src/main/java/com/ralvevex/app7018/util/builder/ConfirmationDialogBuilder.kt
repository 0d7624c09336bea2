/*
 * Builds a confirmation dialog from an inflated layout with a title, a description and two
 * buttons. A view is filled and made visible only when its setter is called. The constructor
 * inflates the view and styles both buttons through the menu controller's main template. Setters
 * return the builder for chaining. show() creates the AlertDialog and stores it, and the button
 * listeners read it when clicked, so setters belong before show() and clicks can only follow it.
 */
package com.ralvevex.app7018.util.builder

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.util.extension.android.setVisible
import timber.log.Timber

class ConfirmationDialogBuilder(private val context: Context,
                                private val menuController: MenuController) {

    private val builder: AlertDialog.Builder = AlertDialog.Builder(context)
    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView
    private lateinit var confirmButton: Button
    private lateinit var declineButton: Button
    /**
     * Assigned only in show(), and read by the button listeners at click time, so they receive the
     * dialog created there.
     */
    private lateinit var dialog: Dialog

    init {
        initView()
    }

    private fun initView() {
        val view = View.inflate(context, R.layout.dialog_confirmation, null)
        with(view) {
            titleView = findViewById(R.id.title)
            descriptionView = findViewById(R.id.description)
            confirmButton = findViewById(R.id.confirm_button)
            declineButton = findViewById(R.id.decline_button)
        }
        // The buttons are styled once here, before any setter changes their text, visibility or
        // listener.
        with(menuController.mainTemplate) {
            initButton(confirmButton, menuController)
            initStrokeButton(declineButton, menuController)
        }


        builder.setView(view)
    }

    /**
     * Views whose setter is never called keep the visibility given in the layout.
     */
    fun setTitle(@StringRes titleId: Int): ConfirmationDialogBuilder {
        with(titleView) {
            setVisible(true)
            setText(titleId)
        }
        return this
    }

    fun setDescription(@StringRes descriptionId: Int): ConfirmationDialogBuilder {
        with(descriptionView) {
            setVisible(true)
            setText(descriptionId)
        }
        return this
    }

    /**
     * With a null listener the button is still shown, but a click only logs and leaves the dialog
     * open.
     */
    fun setNegativeButton(@StringRes textId: Int,
                          onClickListener: ((Dialog) -> Unit)? = null): ConfirmationDialogBuilder {
        with(declineButton) {
            setVisible(true)
            setText(textId)
            setOnClickListener {
                Timber.d("onDeclineButtonClick")
                onClickListener?.invoke(dialog)
            }
        }
        return this
    }

    fun setPositiveButton(@StringRes textId: Int,
                          onClickListener: ((Dialog) -> Unit)? = null): ConfirmationDialogBuilder {
        with(confirmButton) {
            setVisible(true)
            setText(textId)
            setOnClickListener {
                Timber.d("onConfirmButtonClick")
                onClickListener?.invoke(dialog)
            }
        }
        return this
    }

    fun show() {
        // The dialog is stored before it is shown so button callbacks can receive it.
        // FEATURE_NO_TITLE is requested before show(), because Android accepts window features
        // only before content is added.
        with(builder.create()) {
            dialog = this
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            show()
        }
    }
}
