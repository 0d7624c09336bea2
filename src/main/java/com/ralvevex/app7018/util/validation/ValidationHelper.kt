/*
 * Chains validators into one: add returns the helper for fluent chaining, and isValid runs them in
 * insertion order, stopping at the first failure so only that one reports an error; an empty
 * helper is valid.
 */
package com.ralvevex.app7018.util.validation

class ValidationHelper : BaseValidator {

    private val validators = mutableListOf<BaseValidator>()

    override fun isValid(): Boolean {
        validators.forEach {
            if (!it.isValid()) {
                return false
            }
        }
        return true
    }

    fun add(validator: BaseValidator): ValidationHelper {
        validators.add(validator)
        return this
    }
}
