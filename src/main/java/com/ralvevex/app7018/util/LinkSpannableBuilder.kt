/*
 * Builds a SpannableString with clickable ranges. Calls to addLink can be chained, and each wraps
 * the given ClickableSpan so clicks are forwarded while the link is drawn without an underline in
 * a chosen color. build returns the same spannable those calls changed.
 */
package com.ralvevex.app7018.util

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class LinkSpannableBuilder(text: String?, private val linkColor: Int) {

    private val spannable = SpannableString(text)

    /**
     * JvmOverloads gives Java callers a four-argument form that uses the constructor's linkColor.
     */
    @JvmOverloads
    fun addLink(
            startIdx: Int,
            endIdx: Int,
            clickableSpan: ClickableSpan,
            linkColor: Int = this.linkColor
    ): LinkSpannableBuilder {
        val spannable = object : ClickableSpan() {
            override fun onClick(widget: View) {
                clickableSpan.onClick(widget)
            }

            override fun updateDrawState(drawState: TextPaint) {
                super.updateDrawState(drawState)
                drawState.isUnderlineText = false
                drawState.color = linkColor
            }
        }

        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link, and indices
        // outside the text make setSpan throw.
        this.spannable.setSpan(spannable, startIdx, endIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun build(): SpannableString = spannable
}
