/*
 * A Runnable that calls setVisible(false) on the view it was given, each time it runs.
 */
package com.ralvevex.app7018.fragment.shop.finalize

import android.view.View
import com.ralvevex.app7018.util.extension.android.setVisible

internal class BaseFinalizePurchaseFragmentHideCardPaymentsClosure1x1(private val view: View) : Runnable {
    override fun run() {
        view.setVisible(false)
    }
}
