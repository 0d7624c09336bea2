/*
 * Keeps the substance drawer's profile header and log-out view in step with the account stored by
 * the account manager. refreshUserProfile restores that account and updates both views.
 */
package com.ralvevex.app7018.activity.menu.drawerinitializer

import android.view.View

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.account.acountmodel.Account
import com.ralvevex.app7018.recycler.adapter.drawer.DrawerAdapter
import com.ralvevex.app7018.view.substance.SubstanceDrawerUserProfileView

class SubstanceNavigationDrawerState(adapter: DrawerAdapter, private val userProfileView: SubstanceDrawerUserProfileView?,
                                     logOutView: View,  val menuController: MenuController) :
        BaseNavigationDrawerState(adapter, logOutView) {

    override fun refreshUserProfile() {
        val userAccount = menuController.accountManager.restoreAccount()
        // Log-out is shown only when an account is stored.
        setLogOutVisibility(userAccount != null)
        setUserProfile(userAccount)
    }

    private fun setUserProfile(userAccount: Account?) {
        // A null header view is skipped, and a null account shows the empty-profile state.
        if (userProfileView != null) {
            if (userAccount != null) {
                userProfileView.setUserAccount(userAccount)
            } else {
                userProfileView.setNoUserAccount()
            }
        }
    }
}
