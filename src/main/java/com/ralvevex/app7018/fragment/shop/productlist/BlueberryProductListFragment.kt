/*
 * Builds a product list screen that keeps the base class's list behaviour but uses its own layout,
 * and is created from a shop category.
 */
package com.ralvevex.app7018.fragment.shop.productlist

import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.shop.ShopCategoryModel

class BlueberryProductListFragment : BaseEssentialStyleProductListFragment() {

    override val layoutResId: Int
        get() = R.layout.fragment_product_list_blueberry

    companion object {

        @JvmStatic
        fun newInstance(category : ShopCategoryModel) : BlueberryProductListFragment {
            val fragment = BlueberryProductListFragment()
            // Passing the category in the arguments bundle lets Android restore it when the
            // fragment is recreated.
            fragment.arguments = fragment.getCategoryArgumentsBundle(category)
            return fragment
        }
    }
}
