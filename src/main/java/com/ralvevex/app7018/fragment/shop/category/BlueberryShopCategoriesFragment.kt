/*
 * Supplies a styled variant of the shop categories screen, handing its layout and cart menu
 * resources to the base class through overrides. Once the view exists, it styles the toolbar and
 * status bar, and each resume resets the toolbar title.
 */
package com.ralvevex.app7018.fragment.shop.category

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.shop.ShopCategoryModel
import com.ralvevex.app7018.util.initEssentialStyleToolbarAndStatusBar

import timber.log.Timber

class BlueberryShopCategoriesFragment : BaseShopCategoriesFragment() {

    companion object {
        /**
         * JvmOverloads also emits a no-argument overload for Java callers, which passes a null
         * parent category to the arguments bundle.
         */
        @JvmOverloads
        @JvmStatic
        fun newInstance(parentCategory: ShopCategoryModel? = null): BlueberryShopCategoriesFragment {
            return BlueberryShopCategoriesFragment().apply { arguments = getArgumentsBundle(parentCategory) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, this.view!!.findViewById(R.id.toolbar), this.view!!.findViewById(R.id.statusBar))
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // The title is reapplied on every resume, so it is set again each time the fragment
        // returns to the foreground.
        view!!.findViewById<Toolbar>(R.id.toolbar).title = toolbarTitle()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_shop_categories_blueberry
    }

    override fun getMenuLayoutId(): Int {
        return R.menu.menu_blueberry_cart
    }
}
