/*
 * Blueberry variant of the shop dialog: it supplies its own layout and tints both buttons with the
 * host's brand color.
 */
package com.ralvevex.app7018.fragment.shop.shoppingdialog

import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.colorizeButtons

import kotlin.jvm.JvmStatic

class BlueberryShoppingDialogFragment : BaseShoppingDialogFragment() {

    companion object {
        @JvmStatic fun newInstance() : BlueberryShoppingDialogFragment {
            return BlueberryShoppingDialogFragment()
        }
    }

    override val layoutId: Int = R.layout.content_blueberry_shopping_dialog_fragment

    override fun initButton() {
        // Runs from the base onViewCreated, after onCreate has set menuController.
        colorizeButtons(menuController.brandColor, continueShoppingBtn, goToCartBtn)
    }
}
