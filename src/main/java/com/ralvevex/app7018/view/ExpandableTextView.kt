/*
 * Shows a text block collapsed to three lines, with a "show more" control; both views are inflated
 * in init and share one click listener. Before each draw, a pre-draw listener shows the control
 * only while the text runs past three lines and has not been expanded. A click animates maxLines
 * up to the full line count and sets isExpandClicked, which keeps the control hidden until
 * restoreExpand resets it.
 */
package com.ralvevex.app7018.view

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.TypedArray
import android.text.Layout
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.applyFontToTextView
import com.ralvevex.app7018.util.extension.android.makeTextViewWithHyperlink
import com.ralvevex.app7018.util.px2sp

class ExpandableTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var textView: NoScrollTextView? = null
    private var expandView: TextView? = null
    /**
     * Set by a click and cleared only by restoreExpand; while true, the pre-draw check hides the
     * control even for long text.
     */
    private var isExpandClicked = false

    private val onPreDrawListener = object : ViewTreeObserver.OnPreDrawListener {
        // Runs before every frame, so the control follows the current line count after text
        // changes; returning true lets the draw go ahead.
        override fun onPreDraw(): Boolean {
            if (textView == null) {
                return true
            }
            if (textView?.layout == null) {
                return true
            }
            val layout: Layout = textView?.layout ?: return true
            if (layout.lineCount > MAX_VISIBLE_LINE_COUNT && !isExpandClicked) {
                expandView?.visibility = View.VISIBLE
            } else {
                expandView?.visibility = View.GONE
            }
            return true
        }
    }

    private val mOnClickListener = object: View.OnClickListener {
        override fun onClick(view: View?) {
            val tv = textView ?: return
            // A maxLines above three means the text is already expanded, so repeat clicks do
            // nothing: seven lines become maxLines 7 on the first click, and the second click
            // returns here.
            if (tv.maxLines > MAX_VISIBLE_LINE_COUNT) {
                return
            }
            isExpandClicked = true
            textView?.movementMethod = LinkMovementMethod.getInstance()
            animateTextView(tv, tv.lineCount)

        }
    }

    init {
        orientation = LinearLayout.VERTICAL

        val view = View.inflate(context, R.layout.content_expandable_text, this)
        textView = view.findViewById(R.id.user_comment)
        expandView = view.findViewById(R.id.show_more_btn)

        textView?.setOnClickListener(mOnClickListener)
        expandView?.setOnClickListener(mOnClickListener)
        textView?.viewTreeObserver?.addOnPreDrawListener(onPreDrawListener)

        if (attrs != null) {
            val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView)

            // attribute indices: 0 = font name, 1 = text color, 2 = text size
            val red = a.getColor(1, -1)
            // A color of -1 is read as unset, so the layout's own color stays.
            if (red != -1) {
                textView?.setTextColor(red)
            }

            val fontName = a.getString(0)
            if (!fontName.isNullOrEmpty()) {
                textView?.let { applyFontToTextView(it, fontName!!) }
            }

            val defaultTextSize:Int = resources.getDimensionPixelSize(R.dimen.expandable_text_view_default_text_size)
            val textSize:Float = a.getDimensionPixelSize(2, defaultTextSize).toFloat()
            // Only a size that differs from the default is applied, converted with px2sp because
            // the textSize setter takes scaled pixels.
            if (textSize != defaultTextSize.toFloat()) {
                textView?.textSize = px2sp(context.resources, textSize)
            }
            a.recycle()
        }
    }

    private fun animateTextView(tv: TextView, numLines: Int) {
        // ObjectAnimator drives setMaxLines by the "maxLines" property name over DURATION
        // milliseconds.
        ObjectAnimator.ofInt(tv, "maxLines", numLines).setDuration(DURATION.toLong()).start()
    }

    /**
     * Returns to the collapsed state so a later click can expand again.
     */
    fun restoreExpand() {
        isExpandClicked = false
        textView?.maxLines = MAX_VISIBLE_LINE_COUNT
        expandView?.visibility = View.VISIBLE
    }

    fun setText(text: String?) {
        textView?.text = text
        textView?.makeTextViewWithHyperlink()
        // Null text hides the whole view, not only the text.
        visibility = if (text == null) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    companion object {
        private const val DURATION = 100
        private const val MAX_LINES = "maxLines"
        private const val MAX_VISIBLE_LINE_COUNT = 3
    }
}
