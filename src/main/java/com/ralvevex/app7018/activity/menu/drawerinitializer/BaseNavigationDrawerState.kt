/*
 * Base class for drawer states, holding an optional DrawerAdapter and the log-out view. Subclasses
 * control log-out visibility and implement refreshUserProfile. Counter updates go to the adapter
 * and are dropped silently when it is null.
 */
package com.ralvevex.app7018.activity.menu.drawerinitializer

import android.view.View
import com.ralvevex.app7018.model.settings.NavigationItem
import com.ralvevex.app7018.recycler.adapter.drawer.DrawerAdapter
import com.ralvevex.app7018.util.extension.android.setVisible

abstract class BaseNavigationDrawerState(private val adapter: DrawerAdapter?,
                                         private val logOutView: View) {

    protected fun setLogOutVisibility(isVisible: Boolean) {
        logOutView.setVisible(isVisible)
    }

    fun updateItemCounter(itemType: NavigationItem.MenuType, counter: Int) {
        adapter?.updateItemCounter(itemType, counter)
    }

    abstract fun refreshUserProfile()
}
