/*
 * Declares one Boolean query that an implementer answers about enabling the drawer.
 */
package com.ralvevex.app7018.fragment.interfaces

interface OnDrawerOptionEnabled {

    fun isDrawerEnabled(): Boolean
}
