/*
 * Substance-styled ingredients list that supplies its own layout and cart menu and sends titles to
 * a SubstanceToolbarLayout rather than the plain Toolbar. After the base view setup it initializes
 * both toolbars and gives the add-to-cart button a background built from the brand gradient.
 */
package com.ralvevex.app7018.fragment.shop.subproduct

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7018.util.initSubstanceToolbar
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.stylefactory.substanceButtonBg
import com.ralvevex.app7018.view.substance.SubstanceToolbarLayout

import kotlin.jvm.JvmStatic

class SubstanceIngredientsListFragment : BaseIngredientsListFragment() {

    companion object {
        /**
         * Builds the arguments with getArgumentsBundle, which the base onViewCreated requires.
         */
        @JvmStatic fun newInstance(product: ProductModel): SubstanceIngredientsListFragment {
            return SubstanceIngredientsListFragment().apply {
                arguments = getArgumentsBundle(product)
            }
        }
    }

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val toolbar: Toolbar by view(R.id.toolbar)

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both toolbar views go to initSubstanceToolbar, after super.onViewCreated has finished
        // the shared setup and with menuController set from onCreate.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        addToCartBtn.background = substanceButtonBg(resources, menuController.brandGradient)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_ingredients_list_fragment_substance
    }

    override fun getMenuLayoutId(): Int {
        return R.menu.menu_substance_cart
    }
}
