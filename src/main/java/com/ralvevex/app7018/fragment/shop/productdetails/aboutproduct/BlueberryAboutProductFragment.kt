/*
 * Blueberry-styled variant of the product details screen, with its own layout and cart menu, that
 * puts the title in the layout's toolbar. After the base class has filled the list, it styles the
 * toolbar and status bar through initEssentialStyleToolbarAndStatusBar.
 */
package com.ralvevex.app7018.fragment.shop.productdetails.aboutproduct

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.shop.productdetails.Description
import com.ralvevex.app7018.util.initEssentialStyleToolbarAndStatusBar

class BlueberryAboutProductFragment : BaseAboutProductFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The super call runs first, so the view and menuController are both ready before the
        // toolbar and statusBar views are looked up.
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        val statusBar = requireView().findViewById<View>(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setTitle(title: String) {
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = title
    }
    
    override fun getLayoutId() = R.layout.fragment_blueberry_about_product

    override fun getMenuId() = R.menu.menu_blueberry_cart

    companion object {
        
        @JvmStatic
        fun newInstance(aboutProductModels: List<Description>): BlueberryAboutProductFragment {
            val fragment = BlueberryAboutProductFragment()
            // Use newInstance to create this fragment, because the base class reads the list only
            // from these arguments. The list is wrapped in an ArrayList here and copied again by
            // getArgumentsBundle.
            fragment.arguments = fragment.getArgumentsBundle(ArrayList(aboutProductModels))
            return fragment
        }
    }
}
