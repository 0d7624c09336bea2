/*
 * Substance variant of the shop dialog with its own layout. Both button backgrounds are built from
 * the host's brand gradient, using a different builder for the cart button, whose text color comes
 * from a color resource.
 */
package com.ralvevex.app7018.fragment.shop.shoppingdialog

import androidx.core.content.ContextCompat

import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.stylefactory.substanceButtonBg
import com.ralvevex.app7018.util.stylefactory.substanceButtonStrokeBg

import kotlin.jvm.JvmStatic

class SubstanceShoppingDialogFragment : BaseShoppingDialogFragment() {

    companion object {
        @JvmStatic fun newInstance() : SubstanceShoppingDialogFragment {
            return SubstanceShoppingDialogFragment()
        }
    }

    override val layoutId: Int = R.layout.content_substance_shopping_dialog_fragment

    override fun initButton() {
        // Each background uses the button's own resources and menuController's gradient, which
        // onCreate has already set.
        continueShoppingBtn.background = substanceButtonBg(continueShoppingBtn.resources, menuController.brandGradient)
        goToCartBtn.background = substanceButtonStrokeBg(goToCartBtn.resources, menuController.brandGradient)
        goToCartBtn.setTextColor(ContextCompat.getColor(goToCartBtn.context, R.color.text_color_primary_substance))
    }
}
