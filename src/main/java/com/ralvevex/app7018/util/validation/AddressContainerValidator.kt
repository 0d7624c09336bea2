/*
 * Adapts an address container to BaseValidator, so its own areInputsValid result decides validity.
 */
package com.ralvevex.app7018.util.validation

import com.ralvevex.app7018.view.deliveryaddress.BaseAddressContainer

class AddressContainerValidator(private val addressContainer: BaseAddressContainer) : BaseValidator {
    override fun isValid(): Boolean {
        return addressContainer.areInputsValid()
    }
}
