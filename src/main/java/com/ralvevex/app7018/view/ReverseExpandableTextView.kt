/*
 * Shows text that collapses to three lines and expands to its full line count, toggled by tapping
 * either the text or the arrow icon. Each toggle animates the text view's maxLines and swaps the
 * chevron between up and down. Optional XML attributes set the text color and font.
 */
package com.ralvevex.app7018.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.applyFontToTextView
import com.ralvevex.app7018.util.extension.android.makeTextViewWithHyperlink
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.extension.android.view

class ReverseExpandableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val textView by view<NoScrollTextView>(R.id.user_comment)
    private val showMoreArrow by view<ImageView>(R.id.show_more_btn)

    private val onClickListener: OnClickListener = OnClickListener {
        // A maxLines of at most three counts as collapsed: with 8 lines of text, one tap animates
        // 3 to 8 and the next tap 8 back to 3; text of three lines or fewer stays in this branch
        // on every tap.
        if (textView.maxLines <= MAX_VISIBLE_LINE_COUNT) {
            animateTextView(textView, textView.lineCount)
                showMoreArrow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_chevron_up))
        } else {
            animateTextView(textView, MAX_VISIBLE_LINE_COUNT)
            showMoreArrow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_chevron_down))
        }
    }

    init {
        LinearLayout.inflate(context, R.layout.content_reverse_expandable_text, this)
        orientation = VERTICAL

        textView.setOnClickListener(onClickListener)
        showMoreArrow.setOnClickListener(onClickListener)

        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.ExpandableTextView).apply {
                // index 1: text color
                val textColor = getColor(1, -1)
                // A value of -1 marks the attribute as absent, which leaves the layout's color in
                // place.
                if (textColor != -1) {
                    textView.setTextColor(textColor)
                }

                // index 0: font name
                getString(0)?.let { fontName ->
                    applyFontToTextView(textView, fontName)
                }

                recycle()
            }
        }
    }

    private fun animateTextView(tv: TextView, numLines: Int) {
        // Given a single target value, ObjectAnimator reads the start value from getMaxLines and
        // calls setMaxLines on each frame, so MAX_LINES must name that property.
        val animation = ObjectAnimator.ofInt(tv, MAX_LINES, numLines)
        animation.setDuration(DURATION.toLong()).start()
    }

    fun setText(text: String?) {
        this.textView.setText(text)
        this.textView.makeTextViewWithHyperlink()
        this.setVisible(text != null)
    }

    companion object {
        private const val MAX_LINES = "maxLines"
        private const val DURATION = 100
        private const val MAX_VISIBLE_LINE_COUNT = 3
    }
}
