/*
 * Substance-styled variant of the product details screen, with its own layout and cart menu. After
 * the base class sets the title and fills the list, it passes the SubstanceToolbarLayout and the
 * inner Toolbar to initSubstanceToolbar together with the activity's menuController.
 */
package com.ralvevex.app7018.fragment.shop.productdetails.aboutproduct

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.shop.productdetails.Description
import com.ralvevex.app7018.util.initSubstanceToolbar
import com.ralvevex.app7018.view.substance.SubstanceToolbarLayout

class SubstanceAboutProductFragment : BaseAboutProductFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val substanceToolbarLayout = requireView().findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        // Runs after super.onViewCreated, so the title set through setTitle is already on the
        // toolbar when initSubstanceToolbar receives it.
        initSubstanceToolbar(menuController, substanceToolbarLayout, toolbar)
    }
    
    override fun setTitle(title: String) {
        // Called from the base onViewCreated. The layout from getLayoutId must contain a Toolbar
        // with id toolbar, or findViewById returns null and the title assignment throws.
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = title
    }

    override fun getLayoutId() = R.layout.fragment_substance_about_product

    override fun getMenuId() = R.menu.menu_substance_cart

    companion object {

        @JvmStatic
        fun newInstance(aboutProductModels: List<Description>): SubstanceAboutProductFragment {
            val fragment = SubstanceAboutProductFragment()
            // The list can go straight to getArgumentsBundle, since that method makes the
            // ArrayList copy the Bundle needs.
            fragment.arguments = fragment.getArgumentsBundle(aboutProductModels)
            return fragment
        }
    }
}
