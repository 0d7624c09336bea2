/*
 * Three states an Option's picker value can take; Option starts in SELECTED.
 */
package com.ralvevex.app7018.model.shop.productdetails.option

enum class PickerValueState {
    SELECTED,
    UNSELECTED,
    DISABLE
}
