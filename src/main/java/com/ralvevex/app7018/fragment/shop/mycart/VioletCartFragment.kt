/*
 * Violet-styled cart screen that gives the base cart fragment its layout and bottom item spacing,
 * styles the toolbar and status bar once the base view setup has run, and, for an empty cart,
 * hides checkout and the total price while showing the empty container.
 */
package com.ralvevex.app7018.fragment.shop.mycart

import android.os.Bundle
import android.view.View

import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.initEssentialStyleToolbarAndStatusBar

import kotlinx.android.synthetic.main.fragment_cart_violet.*

class VioletCartFragment : BaseCartFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_cart_violet

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        // Called after super so the base fragment finishes its view setup before the toolbar and
        // status bar are styled with the menu controller.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setTitle(title: String) {
        toolbar.title = title
    }

    override fun showEmptyView() {
        checkout.setVisible(false)
        emptyContainer.setVisible(true)
        btnTotalPrice.setVisible(false)
    }

    // Returns a dimension resource id rather than a pixel size.
    override fun getBottomPaddingRes(): Int {
        return R.dimen.cart_recycler_item_bottom_space_violet
    }
}
