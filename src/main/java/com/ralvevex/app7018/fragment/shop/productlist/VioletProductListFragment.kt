/*
 * Violet-style product list built on the grid base. Once the view exists, it adds spacing
 * decoration, fills the no-results text with the category name and shows loading. Every UI state
 * sync also updates an items-found label, which is visible only while a filtered list is shown.
 */
package com.ralvevex.app7018.fragment.shop.productlist

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.shop.ShopCategoryModel
import com.ralvevex.app7018.recycler.decoration.VioletProductListSpacesItemDecoration
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.extension.android.view

class VioletProductListFragment : BaseEssentialStyleProductListFragment() {

    private val noResultsMessageView: TextView by view(R.id.no_results_found_message_view)

    override val layoutResId: Int
        get() = R.layout.fragment_product_list_violet

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The final argument, 2, equals the base grid's column count.
        recyclerView.addItemDecoration(
            VioletProductListSpacesItemDecoration(
                resources.getDimension(R.dimen.violet_product_padding).toInt(),
                resources.getDimension(R.dimen.violet_product_padding_top_bottom).toInt(),
                resources.getDimension(R.dimen.violet_product_padding_rigth_left).toInt(),
                2
            )
        )
        val name = shopCategory.name
        // Inserts the category name into the search-failed pattern string.
        noResultsMessageView.text = getString(R.string.SHOP_SEARCH_FAILED_PATTERN, name)
        // Loading is shown at once, before any products have arrived.
        showLoading()
    }

    override fun syncUiWithCurrentState(uiState: BaseProductListFragment.UiState) {
        super.syncUiWithCurrentState(uiState)
        // Looked up on every sync through requireView, which throws if the fragment has no view
        // yet.
        val itemsFoundLabel = requireView().findViewById<TextView>(R.id.itemsFoundLabel)
        itemsFoundLabel.setVisible(uiState == BaseProductListFragment.UiState.SHOW_FILTERED_LIST)
        // The text is set even while the label is hidden. itemCount both picks the plural form and
        // fills in the number, so in English 1 gives the singular form and 5 the plural.
        itemsFoundLabel.text = itemsFoundLabel.resources.getQuantityString(
            R.plurals.ITEM_FOUND,
            itemCount,
            itemCount
        )
    }

    companion object {

        @JvmStatic
        fun newInstance(category: ShopCategoryModel): VioletProductListFragment {
            val fragment = VioletProductListFragment()
            fragment.arguments = fragment.getCategoryArgumentsBundle(category)
            return fragment
        }
    }
}
