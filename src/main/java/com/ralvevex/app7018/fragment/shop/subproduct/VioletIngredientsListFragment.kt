/*
 * Supplies a violet-styled ingredients list screen by filling in the layout, menu, toolbar title,
 * free-counter text and item decoration hooks of BaseIngredientsListFragment. Once the base
 * onViewCreated has run, it styles the toolbar and status bar and tints the add-to-cart button
 * with the brand color from menuController.
 */
package com.ralvevex.app7018.fragment.shop.subproduct

import android.os.Bundle
import android.text.Html
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7018.util.colorizeButtons
import com.ralvevex.app7018.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7018.util.extension.android.view

class VioletIngredientsListFragment : BaseIngredientsListFragment() {

    private val statusBar: View by view(R.id.statusBar)
    private val toolbar: Toolbar by view(R.id.toolbar)

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        colorizeButtons(menuController.brandColor, addToCartBtn)
    }

    override fun getFreeCounterText(count: Int): CharSequence {
        // The string resource is formatted with count first and then parsed as HTML, so its markup
        // shows as styled text.
        @Suppress("DEPRECATION")
        return Html.fromHtml(getString(R.string.SUB_PRODUCT_FREE_COUNTER_VIOLET, count))
    }

    override fun createIngredientItemDecoration(): RecyclerView.ItemDecoration? = null

    override fun getLayoutId() = R.layout.fragment_ingredients_list_fragment_violet

    override fun getMenuLayoutId() = R.menu.menu_blueberry_cart

    companion object {

        /**
         * Use this rather than the constructor so that the product reaches the fragment through
         * its arguments bundle.
         */
        @JvmStatic
        fun newInstance(product: ProductModel): VioletIngredientsListFragment {
            return VioletIngredientsListFragment().apply {
                arguments = getArgumentsBundle(product)
            }
        }
    }
}
