/*
 * Shows the signed-in user's own profile in the substance style. The base class decides when these
 * overrides run. This class supplies the layout and menu resources, sends toolbar setup and titles
 * to a SubstanceToolbarLayout, and fills a collapsible SubstanceTitleLayout once the profile
 * arrives. After that it builds the recycler and the view pager. The logout menu item leaves the
 * screen through the navigation controller.
 */
package com.ralvevex.app7018.fragment.profile.myprofile.substance

import android.view.MenuItem

import com.ralvevex.app7018.R
import com.ralvevex.app7018.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app7018.model.account.AppProfile
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.initSubstanceToolbar
import com.ralvevex.app7018.view.substance.SubstanceTitleLayout
import com.ralvevex.app7018.view.substance.SubstanceToolbarLayout

import timber.log.Timber

class SubstanceMyProfileFragment : BaseMyProfileFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val substanceTitleLayout: SubstanceTitleLayout by view(R.id.substance_title_layout)

    companion object {

        // The focus tab goes into the arguments bundle through the base class helper, so the base
        // class can read it back when the fragment is recreated.
        fun newInstance(focusTab: Int): SubstanceMyProfileFragment {
            return SubstanceMyProfileFragment().apply {
                arguments = BaseMyProfileFragment.getArgumentsBundle(focusTab)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_profile_substance
    }

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun getMenuId(): Int {
        return R.menu.menu_fragment_profile_substance
    }

    /**
     * Switches the flipper to its content child, fills the title block from the profile, then sets
     * up the lists. The view pager adapter is created before initAdapters and initViewPager are
     * called.
     */
    override fun onMyProfileReceived(appProfile: AppProfile) {
        Timber.d("onMyProfileReceived")
        displayViewFlipperContentChild()

        with(substanceTitleLayout) {
            setTitle(appProfile.fullName)
            setLocation(getLocation(appProfile))
            val imageView = getImageView()
            initUserAvatar(imageView, appProfile.imageName)
            // The title block is made collapsible only after its title, location and avatar are
            // set.
            setCollapsible(true)
        }

        initRecycler(appProfile)
        createViewPagerAdapter()
        initAdapters()
        initViewPager()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Logging out then going to the home page runs in that order. Returning true marks the
            // item as handled, and every other item falls through to the superclass.
            R.id.menu_item_logout -> {
                menuController.navigationController.apply {
                    goLogOut()
                    goHomePage()
                }

                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
