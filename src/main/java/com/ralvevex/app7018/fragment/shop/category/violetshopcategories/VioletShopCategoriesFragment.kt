/*
 * Shows the shop category list in the violet layout and uses the blueberry cart menu. Once the
 * base class has built the view, the toolbar and status bar views go with the menu controller to
 * initEssentialStyleToolbarAndStatusBar. On each resume, the toolbar title is set again from
 * toolbarTitle(). newInstance stores the optional parent category as arguments through
 * getArgumentsBundle.
 */
package com.ralvevex.app7018.fragment.shop.category.violetshopcategories

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app7018.R
import com.ralvevex.app7018.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app7018.model.shop.ShopCategoryModel
import com.ralvevex.app7018.util.initEssentialStyleToolbarAndStatusBar
import timber.log.Timber

class VioletShopCategoriesFragment : BaseShopCategoriesFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_shop_categories_violet

    override fun getMenuLayoutId(): Int = R.menu.menu_blueberry_cart

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        val menuController = menuController
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        val statusBar = requireView().findViewById<View>(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        // Set in onResume rather than onViewCreated, so the title is applied again each time the
        // fragment returns to the foreground.
        toolbar.title = toolbarTitle()
    }

    companion object {

        @JvmOverloads
        @JvmStatic
        fun newInstance(parentCategory: ShopCategoryModel? = null): VioletShopCategoriesFragment {
            val fragment = VioletShopCategoriesFragment()
            val args = fragment.getArgumentsBundle(parentCategory)
            fragment.arguments = args
            return fragment
        }
    }
}
