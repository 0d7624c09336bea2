/*
 * Builds agreement text for a TextView in which character ranges become clickable links that open
 * a terms-and-conditions dialog or a PDF view. Each public function works out the link offsets
 * from the lengths of prefix strings in resources and stores them in file-level variables. It then
 * creates the shared LinkSpannableBuilder, adds links at those offsets and puts the result on the
 * TextView. Finally it clears the builder. The offset setup must finish before any link is added,
 * because the add functions only read the stored offsets.
 */
package com.ralvevex.app7018.util

import android.content.res.Resources
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.NavigationController
import com.ralvevex.app7018.fragment.TermsAndConditionsFragment

/**
 * This is only a placeholder end for the business link; initEndpointsWithOwnerTerms replaces it
 * whenever a file name is given, which is the only case in which addBusinessLink uses it.
 */
private const val DEFAULT_TEXT_END_POSITION = 0

/**
 * Each offset is a string length: a resource string that stops just before a link gives its start,
 * and one that ends with the link gives its end.
 */
private var privacyTextStart = 0
private var privacyTextEnd = 0
private var termsTextStart = 0
private var termsTextEnd = 0
private var businessTermsTextStart = 0
private var businessTermsTextEnd = 0
/**
 * Set only while a public function runs and null otherwise, so the add functions, which use ?., do
 * nothing outside that window.
 */
private var linkSpannableBuilder: LinkSpannableBuilder? = null
private var termsText: String? = null

/**
 * Sets a text with clickable privacy policy and terms of use links.
 * A business terms of use link is added when termsOfUseFileName is not null.
 */
fun setPrivacySpannable(
    textView: TextView,
    fragmentManager: FragmentManager,
    colorBusinessTerms: Int,
    termsOfUseFileName: String?,
    termsOfUseText: String,
    navigationController: NavigationController?
) {
    val res = textView.resources
    // Order matters: the short-text offsets are set first, and the next call may override the
    // privacy offsets with long-text ones, so swapping them would lose that override.
    initSpannableEndpoints(res)
    initEndpointsWithOwnerTerms(termsOfUseFileName, termsOfUseText, res)
    linkSpannableBuilder = LinkSpannableBuilder(termsText, colorBusinessTerms)

    addPrivacyLink(fragmentManager)
    addTermsOfUseLink(fragmentManager)
    addBusinessLink(colorBusinessTerms, termsOfUseFileName, navigationController)
    setupTextView(textView)
    linkSpannableBuilder = null
}

fun setTermsAndPrivacySpannable(
    textView: TextView,
    fragmentManager: FragmentManager,
    linkableColor: Int
) {
    val res = textView.resources
    // Unlike setPrivacySpannable, this never touches termsText or the business offsets, so it
    // leaves them at their earlier values.
    initTermsAndPrivacySpannableEndpoints(res)
    linkSpannableBuilder = LinkSpannableBuilder(
        res.getString(R.string.SUBMIT_AGREE_IN_CHECKOUT),
        linkableColor
    )

    addTermsOfUseLink(fragmentManager)
    addPrivacyLink(fragmentManager)
    setupTextView(textView)
    linkSpannableBuilder = null
}

private fun initTermsAndPrivacySpannableEndpoints(res: Resources) {
    // For example, if the without-terms string has 20 characters and the with-terms string has 34,
    // the terms link covers offsets 20 to 34.
    termsTextStart = res.getString(R.string.SUBMIT_AGREE_WITHOUT_TERMS_IN_CHECKOUT).length
    termsTextEnd = res.getString(R.string.SUBMIT_AGREE_WITH_TERMS_IN_CHECKOUT).length
    privacyTextStart = res.getString(R.string.SUBMIT_AGREE_WITHOUT_PRIVACY_IN_CHECKOUT).length
    privacyTextEnd = res.getString(R.string.SUBMIT_AGREE_IN_CHECKOUT).length
}

private fun setupTextView(textView: TextView) {
    // The !! holds because both callers assign the builder before calling this.
    textView.text = linkSpannableBuilder!!.build()
    // ClickableSpan only receives taps when the movement method is LinkMovementMethod, and the
    // transparent highlight hides the tap background.
    textView.movementMethod = LinkMovementMethod.getInstance()
    textView.highlightColor = Color.TRANSPARENT
}

private fun initSpannableEndpoints(res: Resources) {
    privacyTextStart = res.getString(R.string.SUBMIT_AGREE_WITHOUT_PRIVACY_SHORT).length
    privacyTextEnd = res.getString(R.string.SUBMIT_AGREE_SHORT).length
    termsTextStart = res.getString(R.string.SUBMIT_AGREE_WITHOUT_TERMS).length
    termsTextEnd = res.getString(R.string.SUBMIT_AGREE_WITH_TERMS).length
    // The business link starts right after the short agreement text, because the business terms
    // text is appended to it.
    businessTermsTextStart = res.getString(R.string.SUBMIT_AGREE_SHORT).length
    businessTermsTextEnd = DEFAULT_TEXT_END_POSITION
}

private fun initEndpointsWithOwnerTerms(termsOfUseFileName: String?, termsOfUseText: String, res: Resources) {
    val privacyText = res.getString(R.string.SUBMIT_AGREE_LONG)
    val privacyTextShort = res.getString(R.string.SUBMIT_AGREE_SHORT)
    // A null and an empty file name are treated alike: the long text is used, and the privacy link
    // moves to its tail.
    if (termsOfUseFileName.isNullOrEmpty()) {
        termsText = privacyText
        termsText.apply {
            privacyTextStart = res.getString(R.string.SUBMIT_AGREE_WITHOUT_PRIVACY_LONG).length
            privacyTextEnd = privacyText.length
        }
    } else {
        // For example, a 40-character short text plus 15 characters of terms text gives 55, so the
        // business link spans 40 to 55.
        termsText = privacyTextShort + termsOfUseText
        businessTermsTextEnd = termsText!!.length
    }
}

private fun addPrivacyLink(fragmentManager: FragmentManager) {
    linkSpannableBuilder?.addLink(
        privacyTextStart, privacyTextEnd,
        object : ClickableSpan() {
            override fun onClick(widget: View) {
                // true asks the dialog for the privacy policy, and the terms link passes false.
                showTermsAndConditions(fragmentManager, true)
            }
        })
}

private fun addTermsOfUseLink(fragmentManager: FragmentManager) {
    linkSpannableBuilder?.addLink(
        termsTextStart, termsTextEnd,
        object : ClickableSpan() {
            override fun onClick(widget: View) {
                showTermsAndConditions(fragmentManager, false)
            }
        })
}

private fun showTermsAndConditions(fragmentManager: FragmentManager, isPrivacyPolicy: Boolean) {
    TermsAndConditionsFragment.newInstance(isPrivacyPolicy).show(fragmentManager, TermsAndConditionsFragment.TAG)
}

private fun addBusinessLink(
    colorBusinessTerms: Int,
    termsOfUseFileName: String?,
    navigationController: NavigationController?
) {
    // This is the same check as in initEndpointsWithOwnerTerms, so the link is added only when its
    // end offset was set.
    if (!termsOfUseFileName.isNullOrEmpty()) {
        linkSpannableBuilder?.addLink(businessTermsTextStart, businessTermsTextEnd,
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The title is read when the link is clicked, from the clicked view's
                    // resources.
                    val termsOfUseTitle = widget.resources.getString(R.string.BUSINESS_TERMS_OF_USE)
                    showBusinessTermsOfUse(termsOfUseFileName, termsOfUseTitle, navigationController)
                }
            },
            colorBusinessTerms)
    }
}

private fun showBusinessTermsOfUse(
    termsOfUseFileName: String,
    termsOfUseTitle: String,
    navigationController: NavigationController?
) {
    // If there is no navigation controller, the click does nothing.
    navigationController?.goPdfView(termsOfUseFileName, termsOfUseTitle)
}
