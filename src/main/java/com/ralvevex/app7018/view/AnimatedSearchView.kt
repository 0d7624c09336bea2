/*
 * Search bar that inflates its own layout, passes each edit to onTextChange with surrounding
 * whitespace trimmed, and reports showing and hiding through onOpenStateChanged. open makes it
 * visible, focuses the field and shows the keyboard. close runs only from the close button; it
 * hides the keyboard, empties the field and removes the view from layout.
 */
package com.ralvevex.app7018.view

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.extension.android.activity
import com.ralvevex.app7018.util.extension.android.hideKeyboard
import com.ralvevex.app7018.util.extension.android.inflateAndAttach
import com.ralvevex.app7018.util.extension.android.showKeyboard
import com.ralvevex.app7018.util.listener.SimpleTextWatcher

class AnimatedSearchView @JvmOverloads constructor (
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var searchEditText: EditText
    private val textWatcher: SimpleTextWatcher

    var onTextChange: ((String) -> Unit)? = null
    var onOpenStateChanged: ((Boolean) -> Unit)? = null

    init {
        inflateAndAttach(R.layout.search_layout)
        findViewById<View>(R.id.search_close_btn).setOnClickListener {
            // Tapping with text present only clears it, and onTextChange receives an empty string;
            // tapping again on the empty field closes the search.
            if (0 == searchEditText.text.length) {
                close()
            }
            searchEditText.setText("")
        }
        textWatcher = object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val text = s.toString()
                // Trimming with this predicate drops every leading and trailing character up to
                // and including space, so control characters go too.
                onTextChange?.invoke(text.trim { it <= ' ' })
            }
        }
        searchEditText = findViewById<EditText>(R.id.search_edit_text).apply {
            addTextChangedListener(textWatcher)
        }
    }

    /**
     * Reads the field directly, so it works even when no onTextChange callback is set.
     */
    fun getText(): String {
        return searchEditText.text.toString().trim()
    }

    fun open() {
        searchEditText.requestFocus()
        searchEditText.showKeyboard()
        this.visibility = View.VISIBLE
        onOpenStateChanged?.invoke(true)
    }

    private fun close() {
        // Hides the keyboard through the hosting activity rather than the field, since the field
        // loses focus in the next step.
        activity.hideKeyboard()
        searchEditText.run {
            clearFocus()
            setText("")
        }
        this.visibility = View.GONE
        onOpenStateChanged?.invoke(false)
    }
}
