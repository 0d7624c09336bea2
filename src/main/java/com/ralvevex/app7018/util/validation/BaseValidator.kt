/*
 * Common contract for form checks: isValid returns true when the input passes.
 */
package com.ralvevex.app7018.util.validation

interface BaseValidator {
    fun isValid(): Boolean
}
