/*
 * Gives product-list fragments a two-column grid, the essential-style toolbar with its status bar
 * view, and a fixed menu resource. The same grid instance serves both the base class's
 * layout-manager property and the last-visible-item query.
 */
package com.ralvevex.app7018.fragment.shop.productlist

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.initEssentialStyleToolbarAndStatusBar

abstract class BaseEssentialStyleProductListFragment : BaseProductListFragment() {

    private val statusBar : View by view(R.id.statusBar)

    private val layoutManager : GridLayoutManager by lazy {
        GridLayoutManager(context, 2)
    }

    /**
     * Assigned during construction, so the lazy grid is created at that point rather than on first
     * use.
     */
    override val childLayoutManager : GridLayoutManager = layoutManager

    override fun findLastCompletelyVisibleItemPosition() : Int {
        // Reports the last visible position, which can be an item that is only partly on screen.
        return layoutManager.findLastVisibleItemPosition()
    }

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setTitle(title : String) {
        toolbar.title = title
    }

    override fun getMenuLayoutId() : Int {
        return R.menu.menu_blueberry_product_list
    }
}
