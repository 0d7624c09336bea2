/*
 * An address container without a delivery company field, which only supplies the blueberry
 * address-inputs layout to the base container.
 */
package com.ralvevex.app7018.view.deliveryaddress

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app7018.R

class BlueberryAddressContainer @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseAddressContainer(context, attrs, defStyleAttr) {

    override fun getLayoutRes() = R.layout.content_address_inputs_blueberry
}
