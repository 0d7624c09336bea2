/*
 * Gives the addon screen a substance-styled toolbar by overriding BaseAddonFragment's hooks for
 * the title, toolbar setup, placeholder drawable and layout; the companion factory stores the page
 * id in the arguments bundle.
 */
package com.ralvevex.app7018.fragment.addon

import android.os.Bundle
import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.initSubstanceToolbar
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.view.substance.SubstanceToolbarLayout

class SubstanceAddonFragment : BaseAddonFragment() {

    /**
     * R.id.substance_toolbar must exist in fragment_addon_substance, the layout returned by
     * getLayoutRes.
     */
    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun initToolbar() {
        // Hands the substance toolbar and the inherited toolbar to the shared helper with
        // menuController.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun getDefaultImage(): Int = R.drawable.ic_substance_placeholder

    override fun getLayoutRes(): Int = R.layout.fragment_addon_substance

    companion object {
        @JvmStatic
        fun newInstance(pageId: Int): SubstanceAddonFragment {
            val substanceAddonFragment = SubstanceAddonFragment()
            // Putting the page id in arguments keeps it available when Android re-creates the
            // fragment.
            val args = Bundle()
            args.putInt(PAGE_ID_EXTRA, pageId)
            substanceAddonFragment.arguments = args
            return substanceAddonFragment
        }
    }
}
