/*
 * Menu entry made of an icon and a text label, both inflated from one layout into this
 * LinearLayout when it is constructed. Callers set the label from a string or a string resource
 * and the icon from a drawable resource.
 */
package com.ralvevex.app7018.view.substance

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.ralvevex.app7018.R

class SubstanceMenuView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                  defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {
    
    private val textView: TextView
    private val iconView: ImageView
    
    init {
        View.inflate(context, R.layout.substance_menu_view, this)
        iconView = findViewById(R.id.icon)
        textView = findViewById(R.id.text)
    }
    
    /**
     * A null text is ignored, so the label set before stays in place instead of being cleared.
     */
    fun setText(text: String?) {
        if (text != null) {
            textView.text = text
        }
    }
    
    /**
     * Resolved through the TextView, and an id that doesn't exist throws.
     */
    fun setText(@StringRes text: Int) {
        textView.setText(text)
    }

    fun setIcon(@DrawableRes drawableRes: Int) {
        iconView.setImageResource(drawableRes)
    }
}
