/*
 * Fills the base cart screen with a layout that has its own toolbar and status-bar view, sets the
 * title on that toolbar, and shows the empty state by hiding checkout and revealing a container.
 */
package com.ralvevex.app7018.fragment.shop.mycart

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.initEssentialStyleToolbarAndStatusBar

class BlueberryCartFragment : BaseCartFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_cart_blueberry

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        // This has to run after super, which inflates nothing itself but needs the view to exist
        // first.
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        val statusBar = requireView().findViewById<View>(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setTitle(title: String) {
        // The toolbar is looked up again on each call, and requireView throws if the view is not
        // created yet.
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = title
    }

    override fun showEmptyView() {
        checkout setVisible false
        val emptyContainer = requireView().findViewById<ConstraintLayout>(R.id.emptyContainer)
        emptyContainer setVisible true
    }
}
