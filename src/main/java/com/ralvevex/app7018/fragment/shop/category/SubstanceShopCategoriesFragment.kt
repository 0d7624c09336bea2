/*
 * Shows the shop category list in a layout with a SubstanceToolbarLayout and uses the substance
 * cart menu. Once the base class has built the view, the fragment sets the toolbar layout's title
 * from toolbarTitle(). It then hands the menu controller, the toolbar layout and the inner toolbar
 * to initSubstanceToolbar. newInstance stores the optional parent category as the fragment's
 * arguments through getArgumentsBundle.
 */
package com.ralvevex.app7018.fragment.shop.category

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.shop.ShopCategoryModel
import com.ralvevex.app7018.util.initSubstanceToolbar
import com.ralvevex.app7018.view.substance.SubstanceToolbarLayout

class SubstanceShopCategoriesFragment : BaseShopCategoriesFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_shop_categories_substance

    override fun getMenuLayoutId(): Int = R.menu.menu_substance_cart

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opts this fragment into options menu callbacks.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setToolbarTitle(toolbarTitle())

        val menuController = menuController
        val toolbarLayout = requireView().findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        initSubstanceToolbar(menuController, toolbarLayout, toolbar)
    }

    /**
     * Looks the toolbar layout up again on each call, so it only works while the fragment has a
     * view; requireView throws otherwise.
     */
    internal fun setToolbarTitle(title: String) {
        val toolbarLayout = requireView().findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar)
        toolbarLayout.setTitle(title)
    }

    companion object {

        @JvmOverloads
        @JvmStatic
        fun newInstance(parentCategory: ShopCategoryModel? = null): SubstanceShopCategoriesFragment {
            val fragment = SubstanceShopCategoriesFragment()
            val args = fragment.getArgumentsBundle(parentCategory)
            fragment.arguments = args
            return fragment
        }
    }
}
