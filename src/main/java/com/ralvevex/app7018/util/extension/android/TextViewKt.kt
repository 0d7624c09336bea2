/*
 * TextView helpers for turning web URLs, email addresses and phone numbers into tappable links,
 * reading the trimmed text, and setting the text colour from a colour resource.
 */
@file:JvmName("TextViewKt")

package com.ralvevex.app7018.util.extension.android

import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun TextView.makeTextViewWithHyperlink() {
    Linkify.addLinks(this, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS)
    // Without LinkMovementMethod the link spans would be drawn but taps would not reach them.
    movementMethod = LinkMovementMethod.getInstance()
}

fun TextView.trimmedText(): String = text.toString().trim()

fun TextView.setTextColorRes(@ColorRes colorId: Int) {
    setTextColor(ContextCompat.getColor(context, colorId))
}
