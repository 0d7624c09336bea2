/*
 * Adapts BaseCartFragment to its own layout and toolbar: the toolbar is set up after the base view
 * setup, titles are written to it, and the empty state hides checkout and flips the cart view off
 * its first child.
 */
package com.ralvevex.app7018.fragment.shop.mycart

import android.os.Bundle
import android.view.View

import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.initSubstanceToolbar

import kotlinx.android.synthetic.main.fragment_cart_substance.*

class SubstanceCartFragment : BaseCartFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_cart_substance

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun showEmptyView() {
        checkout.setVisible(false)
        // The check means a repeated call leaves the flipper on its second child rather than
        // cycling on.
        if (cartViewFlipper.displayedChild == 0) cartViewFlipper.showNext()
    }
}
