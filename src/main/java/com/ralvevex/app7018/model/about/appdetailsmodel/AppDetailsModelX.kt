/*
 * Extension giving the terms-of-use text, or null when termsOfUse is absent.
 */
package com.ralvevex.app7018.model.about.appdetailsmodel

fun AppDetailsModel.termsOfUseText(): String? {
    return this.termsOfUse?.text
}
