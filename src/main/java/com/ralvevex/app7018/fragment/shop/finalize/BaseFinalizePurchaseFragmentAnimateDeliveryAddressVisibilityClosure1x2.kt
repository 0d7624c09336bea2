/*
 * A Runnable that, when run, calls setVisible(false) on the delivery address container it was
 * built with.
 */
package com.ralvevex.app7018.fragment.shop.finalize

import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.view.deliveryaddress.BaseDeliveryAddressContainer

internal class BaseFinalizePurchaseFragmentAnimateDeliveryAddressVisibilityClosure1x2(private val container: BaseDeliveryAddressContainer) : Runnable {
    override fun run() {
        container.setVisible(false)
    }
}
