/*
 * Builds the sliding navigation menu for an activity that must also be a MenuController, and
 * returns a state object for later refreshes. init casts the activity, then initNavigationDrawer
 * locks the DrawerLayout closed, sets up the RecyclerView with the template's decorations, and
 * fills a DrawerAdapter with an optional back-to-admin entry followed by the configured navigation
 * items. Settings and logout live in separate containers with their own click handlers outside the
 * list. The returned BlueberryNavigationDrawerState holds the adapter, logout view and controller,
 * and has already applied the logout visibility once.
 */
package com.ralvevex.app7018.activity.menu.drawerinitializer

import android.app.Activity
import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.DrawerItem
import com.ralvevex.app7018.model.settings.NavigationItem
import com.ralvevex.app7018.recycler.adapter.drawer.DrawerAdapter
import com.ralvevex.app7018.view.navigationdrawer.AnimationSpeedDrawerLayout
import com.yarolegovich.slidingrootnav.SlidingRootNav

import timber.log.Timber

object BlueberryNavigationDrawerInitializer {

    fun init(activity: Activity, drawer: AnimationSpeedDrawerLayout, slidingRoot: SlidingRootNav): BaseNavigationDrawerState {
        // The cast throws ClassCastException if the activity does not implement MenuController.
        val menuController = activity as MenuController
        return initNavigationDrawer(activity, menuController, drawer, slidingRoot)
    }

    private fun initNavigationDrawer(activity: Activity, menuController: MenuController,
                                     drawer: AnimationSpeedDrawerLayout, slidingRoot: SlidingRootNav): BaseNavigationDrawerState {
        Timber.d("initNavigationDrawer")
        val drawableFactory = menuController.menuTemplate
        // Locking the start-edge drawer closed stops swipe gestures from opening it; the close
        // icon below works through slidingRoot instead.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.START)
        drawer.resetAnimationDuration()
        val recycler = activity.findViewById<RecyclerView>(R.id.navigation_recycler) as RecyclerView
        recycler.setHasFixedSize(true)

        val layoutManager = LinearLayoutManager(activity)
        recycler.setLayoutManager(layoutManager)
        recycler.setVerticalScrollbarPosition(getScrollBarPosition(activity))

        val decorationList: List<RecyclerView.ItemDecoration> = drawableFactory.getItemDecorations(activity)
        for (itemDecoration in decorationList) {
            recycler.addItemDecoration(itemDecoration)
        }

        // Indexed by NavigationItem.MenuType ordinal
        val menuResIdArray = arrayOf(
                drawableFactory.drawerFeedIcon,
                drawableFactory.drawerShopIcon,
                drawableFactory.drawerMyProfileIcon,
                drawableFactory.drawerAboutIcon,
                drawableFactory.drawerGalleryIcon,
                drawableFactory.drawerChatIcon,
                drawableFactory.drawerMySettingsIcon,
                drawableFactory.drawerBookingIcon,
                drawableFactory.drawerEventIcon,
                drawableFactory.drawerTourIcon,
                drawableFactory.drawerAddonIcon)
        // Order in this list is display order, so the back-to-admin entry, when present, always
        // comes first.
        val menuItems = ArrayList<DrawerItem>()
        if (menuController.appIdStorage.isStored()) {
            val backDrawable = drawableFactory.drawerBackToAdminIcon
            val backTitle = activity.getString(R.string.BACK_TO_ADMIN)
            // This entry has no menu type and -1 for its server id and unread count; its action
            // clears the controller cache before finishing the activity.
            val backItem = DrawerItem(backDrawable, backTitle, null, -1, -1, Runnable {
                menuController.disposeCache()
                activity.finish()
            })
            menuItems.add(backItem)
        }
        for ((menuType, itemTitle, menuItemServerId) in menuController.menuConfigStorage.navigationItems) {
            // MY_SETTINGS is left out of the list because it is reached through the separate
            // settings container set up below.
            if (NavigationItem.MenuType.MY_SETTINGS == menuType) {
                continue
            }

            // Relies on menuResIdArray following the enum order, so every MenuType ordinal must be
            // below its 11 entries.
            val menuIconResId = menuResIdArray[menuType.ordinal]
            val unreadMessagesStorage = menuController.unreadMessagesConfig
            val drawerRunnables = menuController.navigationController.getDrawerRunnables(menuType, menuItemServerId, true)
            // Every list item gets the same unreadCounter value, read while the list is being
            // built.
            val item = DrawerItem(menuIconResId, itemTitle, menuType, menuItemServerId, unreadMessagesStorage.unreadCounter, drawerRunnables)
            menuItems.add(item)
        }

        val drawerAdapter = DrawerAdapter(menuItems, menuController)
        recycler.setAdapter(drawerAdapter)

        // Close drawer
        activity.findViewById<ImageView>(R.id.drawer_hide_icon).setOnClickListener { slidingRoot.closeMenu() }

        // Setup settings
        val settingsLayout = activity.findViewById<View>(R.id.settings_container) as LinearLayout
        val mySettingsServerId = menuController.menuConfigStorage.findNavigationItemId(NavigationItem.MenuType.MY_SETTINGS)
        if (mySettingsServerId == null) {
            settingsLayout.setVisibility(View.GONE) // Hide "my settings" when there is no such navigation item
        } else {
            // The runnables are looked up again on each click instead of being reused.
            settingsLayout.setOnClickListener { v: View? ->
                Timber.d("onSettingsClick")
                val drawerRunnables = menuController.navigationController.getDrawerRunnables(NavigationItem.MenuType.MY_SETTINGS, mySettingsServerId, true)
                drawerRunnables.run()
            }
        }

        // Setup log out
        val logoutLayout = activity.findViewById<View>(R.id.logout_container) as LinearLayout
        // The menu is closed first, then the user is logged out and sent to the home page, in that
        // order.
        logoutLayout.setOnClickListener { v: View? ->
            Timber.d("onLogoutClick")
            slidingRoot.closeMenu()
            menuController.navigationController.goLogOut()
            menuController.navigationController.goHomePage()
        }

        val state = BlueberryNavigationDrawerState(drawerAdapter, logoutLayout, menuController)
        // Called once here so the logout container matches the account state before the state is
        // handed back.
        state.refreshUserProfile()
        return state
    }

    private fun getScrollBarPosition(activity: Activity): Int {
        val resources: Resources = activity.getResources()
        val config = resources.getConfiguration()
        // For example, an RTL layout gives SCROLLBAR_POSITION_RIGHT and an LTR layout gives LEFT,
        // so the scrollbar sits on the start edge.
        return if (config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            View.SCROLLBAR_POSITION_RIGHT
        } else {
            View.SCROLLBAR_POSITION_LEFT
        }
    }

}
