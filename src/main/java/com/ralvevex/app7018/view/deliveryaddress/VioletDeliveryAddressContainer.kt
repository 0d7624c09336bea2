/*
 * A delivery address container with the violet layout that marks the company label and the
 * country, city, address and zip code views as mandatory.
 */
package com.ralvevex.app7018.view.deliveryaddress

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.showTextViewsAsMandatoryBlack

class VioletDeliveryAddressContainer @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseDeliveryAddressContainer(context, attrs, defStyleAttr) {

    /**
     * This is called from the base init block, so it relies only on inherited views.
     */
    override fun setMandatoryViews() {
        showTextViewsAsMandatoryBlack(deliveryCompanyLabel, countryTv, cityTv, addressTv, zipCodeTv)
    }

    override fun getLayoutRes() = R.layout.content_delivery_address_inputs_violet
}
