/*
 * Adds a delivery company field to the address container. The delivery property mirrors its value
 * into the company text view, and taps on that view go to a caller-supplied lambda. Construction
 * registers an emptiness validator on the same view. Subclasses choose which views appear as
 * mandatory.
 */
package com.ralvevex.app7018.view.deliveryaddress

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.validation.EmptyTextViewValidator

abstract class BaseDeliveryAddressContainer @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseAddressContainer(context, attrs, defStyleAttr) {

    protected val deliveryCompanyNameTv by view<TextView>(R.id.delivery_company_name)
    protected val deliveryCompanyLabel by view<TextView>(R.id.delivery_company_label)

    var delivery: String? = null
        set(value) {
            deliveryCompanyNameTv.text = value
            field = value
        }

    init {
        // This runs inside the base constructor, before any subclass property initialisers, so an
        // override may only use views reachable through inherited members.
        setMandatoryViews()
        validationHelper.add(EmptyTextViewValidator(deliveryCompanyNameTv,
                R.string.SELECT_YOUR_DELIVERY))
    }

    fun setOnDeliveryClickListener(deliveryListener: () -> Unit) =
            deliveryCompanyNameTv.setOnClickListener { deliveryListener() }

    abstract fun setMandatoryViews()
}
