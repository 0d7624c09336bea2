/*
 * Concrete add-on screen that uses the blueberry layout. It supplies the layout, the placeholder
 * image and the toolbar and status-bar styling, and writes titles straight onto the toolbar.
 */
package com.ralvevex.app7018.fragment.addon

import android.os.Bundle
import android.view.View
import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.initEssentialStyleToolbarAndStatusBar

class BlueberryAddonFragment : BaseAddonFragment() {

    private val statusBar: View by view(R.id.blueberry_status_bar)

    companion object {

        @JvmStatic
        fun newInstance(pageId: Int) : BlueberryAddonFragment {
            val fragment = BlueberryAddonFragment()
            val bundle = Bundle()
            bundle.putInt(PAGE_ID_EXTRA, pageId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun initToolbar() {
        // Runs from the base onViewCreated, after onAttach has already set menuController.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun getDefaultImage(): Int {
        return R.drawable.ic_blueberry_placeholder
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_addon_blueberry
    }
}
