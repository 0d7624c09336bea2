/*
 * Drawer state that shows the logout entry only while the account manager reports an existing
 * account.
 */
package com.ralvevex.app7018.activity.menu.drawerinitializer

import android.view.View

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.recycler.adapter.drawer.DrawerAdapter

class BlueberryNavigationDrawerState(adapter: DrawerAdapter, logOutView:View, val menuController: MenuController)
    : BaseNavigationDrawerState(adapter, logOutView) {

    override fun refreshUserProfile() {
        // Read fresh on every call rather than stored.
        val isUserExist = menuController.accountManager.isAccountExist()
        setLogOutVisibility(isUserExist)
    }

}
