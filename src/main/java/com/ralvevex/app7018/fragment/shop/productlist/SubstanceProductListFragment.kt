/*
 * Product-list screen in the substance style, with a single-column list, a custom substance
 * toolbar titled with the category name, and its own layout and menu resources. newInstance builds
 * it and stores the category in the arguments bundle through the base helper
 * getCategoryArgumentsBundle.
 */
package com.ralvevex.app7018.fragment.shop.productlist

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.shop.ShopCategoryModel
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.initSubstanceToolbar
import com.ralvevex.app7018.view.substance.SubstanceToolbarLayout

class SubstanceProductListFragment : BaseProductListFragment() {

    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)

    private val layoutManager by lazy {
        LinearLayoutManager(context)
    }

    override val childLayoutManager: RecyclerView.LayoutManager
        get() = layoutManager

    override fun findLastCompletelyVisibleItemPosition(): Int {
        // Unlike the grid variant, this counts only items that are fully visible.
        return layoutManager.findLastCompletelyVisibleItemPosition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets this fragment contribute items to the options menu.
        setHasOptionsMenu(true)
    }

    override fun initToolbar() {
        // The title goes onto the substance toolbar before the toolbar helper is applied.
        setTitle(shopCategory.name)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    public override fun setTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override val layoutResId: Int
        get() = R.layout.fragment_product_list_substance

    override fun getMenuLayoutId(): Int {
        return R.menu.menu_substance_product_list
    }

    companion object {

        @JvmStatic
        fun newInstance(category: ShopCategoryModel): SubstanceProductListFragment {
            val fragment = SubstanceProductListFragment()
            fragment.arguments = fragment.getCategoryArgumentsBundle(category)
            return fragment
        }
    }
}
