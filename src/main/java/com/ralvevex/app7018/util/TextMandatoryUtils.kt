/*
 * Marks text fields and labels as required by appending a coloured asterisk through HTML. It also
 * loads asset typefaces into one shared cache, so each path is read from assets at most once, and
 * applyFontToTextView goes through that cache.
 */
package com.ralvevex.app7018.util

import android.content.res.AssetManager
import android.graphics.Typeface
import android.text.Html
import android.widget.TextView

import com.google.android.material.textfield.TextInputLayout

import timber.log.Timber

private val sCachedFonts = HashMap<String, Typeface?>()

fun showInputsLayoutAsMandatory(vararg arrayOfTextInputLayouts: TextInputLayout) {
    for (layout in arrayOfTextInputLayouts) {
        // The current hint is turned into a plain string first, so any styling it had is lost and
        // a null hint becomes the text null. Calling this twice on the same layout adds two
        // asterisks.
        layout.hint = Html.fromHtml("${layout.hint} <font color=\"#ff0000\">* </font>")
    }
}

fun showTextViewsAsMandatoryRed(vararg tvs: TextView) {
    for (view in tvs) {
        view.text = Html.fromHtml("${view.text} <font color=\"#ff0000\">* </font>")
    }
}

fun showTextViewsAsMandatoryBlack(vararg tvs: TextView) {
    for (view in tvs) {
        view.text = Html.fromHtml("${view.text} <font color=\"#000000\">* </font>")
    }
}


// Failed loads are cached as null so the asset is not tried again
fun load(assetManager: AssetManager, filePath: String): Typeface? {
    // Locking the map keeps the containsKey check and the store together when several threads load
    // fonts at once.
    synchronized(sCachedFonts) {
        try {
            if (!sCachedFonts.containsKey(filePath)) {
                return Typeface.createFromAsset(assetManager, filePath).also { sCachedFonts[filePath] = it }
            }
        } catch (e: Exception) {
            Timber.e(e, "Can't create asset from $filePath. Make sure you have passed in the correct path and file name.")
            sCachedFonts[filePath] = null
            return null
        }

        return sCachedFonts[filePath]
    }
}

fun applyFontToTextView(textView: TextView, fontPath: String) {
    with(textView) {
        typeface = load(context.assets, fontPath)
    }
}
