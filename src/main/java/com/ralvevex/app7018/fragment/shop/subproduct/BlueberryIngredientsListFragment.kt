/*
 * Blueberry-styled ingredients list that supplies its own layout and cart menu and writes titles
 * straight to a Toolbar. After the base view setup it styles the toolbar, the status bar and the
 * add-to-cart button from the MenuController.
 */
package com.ralvevex.app7018.fragment.shop.subproduct

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7018.util.colorizeButtons
import com.ralvevex.app7018.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7018.util.extension.android.view

import kotlin.jvm.JvmStatic

class BlueberryIngredientsListFragment : BaseIngredientsListFragment() {

    companion object {
        val TAG: String = BlueberryIngredientsListFragment::class.java.simpleName

        /**
         * Arguments go through getArgumentsBundle, so the base class finds the product when its
         * view is created.
         */
        @JvmStatic fun newInstance(product: ProductModel): BlueberryIngredientsListFragment {
            return BlueberryIngredientsListFragment().apply {
                arguments = getArgumentsBundle(product)
            }
        }
    }

    private val statusBar: View by view(R.id.status_bar)
    private val toolbar: Toolbar by view(R.id.toolbar)

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated, which reads the product and wires the list;
        // menuController was already set in onCreate.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        colorizeButtons(menuController.brandColor, addToCartBtn)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_ingredients_list_fragment_blueberry
    }

    override fun getMenuLayoutId(): Int {
        return R.menu.menu_blueberry_cart
    }
}
