/*
 * Callback for a failed profile request; either the string resource id or the message may be null.
 */
package com.ralvevex.app7018.fragment.profile

import androidx.annotation.StringRes

interface BaseProfileView {

    fun onProfileRequestError(@StringRes errorId: Int?, errorMsg: String?)
}
