/*
 * Builds the full-width substance-style navigation drawer for an activity that also acts as the
 * MenuController. It paints the brand gradient, scales the content view as the drawer slides,
 * inflates the drawer layout and wires up the profile header, settings and log-out buttons. Each
 * navigation item from the menu config becomes a DrawerItem with an icon and a click runnable from
 * the navigation controller, and a DrawerAdapter shows these items in the recycler. The returned
 * SubstanceNavigationDrawerState keeps the adapter, profile view and log-out view so the profile
 * can be refreshed later. It is refreshed once before being returned.
 */
package com.ralvevex.app7018.activity.menu.drawerinitializer

import android.app.Activity
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.DrawerItem
import com.ralvevex.app7018.model.settings.NavigationItem.MenuType
import com.ralvevex.app7018.model.settings.brandgradient.colors
import com.ralvevex.app7018.recycler.adapter.drawer.DrawerAdapter
import com.ralvevex.app7018.util.dp2px
import com.ralvevex.app7018.util.extension.android.hideKeyboard
import com.ralvevex.app7018.view.navigationdrawer.AnimationSpeedDrawerLayout
import com.ralvevex.app7018.view.substance.SubstanceDrawerUserProfileView

import timber.log.Timber

object SubstanceNavigationDrawerInitializer {

    fun init(activity: Activity, drawer: AnimationSpeedDrawerLayout, drawerContainer: LinearLayout,
             fragmentContainer: View): BaseNavigationDrawerState {
        // The activity must implement MenuController, or this cast throws ClassCastException.
        return init(activity, activity as MenuController, drawer, drawerContainer, fragmentContainer)
    }

    private fun init(activity: Activity, menuController: MenuController, drawer: AnimationSpeedDrawerLayout,
                     drawerContainer: LinearLayout, fragmentContainer: View): BaseNavigationDrawerState {
        Timber.d("init")

        val res = drawerContainer.resources
        drawerContainer.background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, menuController.brandGradient.colors())

        // The container must sit directly in an AnimationSpeedDrawerLayout, or this cast fails.
        // Its width is set to fill the parent, and its start margin is set to minus 64dp, which
        // pulls its start edge past the start of the layout.
        val containerParams = drawerContainer.layoutParams as AnimationSpeedDrawerLayout.LayoutParams
        containerParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        containerParams.marginStart = -dp2px(res, 64f)
        drawerContainer.layoutParams = containerParams

        val maxScale = 1f
        val minScale = 1.03f
        drawer.addDrawerListener(object : AnimationSpeedDrawerLayout.SimpleDrawerListener() {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // This grows the content rather than shrinking it: offset = 1 + 0.03 *
                // slideOffset. A closed drawer (0) gives scale 1, a half-open one (0.5) gives
                // 1.015 and a fully open one gives 1.03. The keyboard is hidden on every slide
                // event.
                val offset = maxScale - (maxScale - minScale) * slideOffset
                fragmentContainer.scaleX = offset
                fragmentContainer.scaleY = offset
                activity.hideKeyboard()
            }
        })
        drawer.resetAnimationDuration()

        val context: Context = activity
        // With attachToRoot set to true, inflate returns drawerContainer itself, so the lookups
        // below search the whole container.
        val substanceDrawerView = LayoutInflater.from(context)
                .inflate(R.layout.content_navigation_drawer_substance, drawerContainer, true)

        val userProfileView = substanceDrawerView.findViewById<SubstanceDrawerUserProfileView>(R.id.user_profile)
        if (menuController.menuConfigStorage.menuConfig.isProfileAvailable()) {
            userProfileView.visibility = View.VISIBLE
            userProfileView.setMenuController(menuController)
            userProfileView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The !! throws if the menu config has no MY_ACCOUNT item while the profile is
                    // marked as available.
                    menuController.navigationController.getDrawerRunnables(MenuType.MY_ACCOUNT,
                            menuController.menuConfigStorage.findNavigationItemId(MenuType.MY_ACCOUNT)!!, true).run()
                }
            })
        }
        val logOutButton = drawerContainer.findViewById<View>(R.id.log_out_button)
        logOutButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                LoggedUserSessionHelper.logOutUser(menuController.accountManager)
            }
        })

        val recyclerView = substanceDrawerView.findViewById<RecyclerView>(R.id.navigation_recycler)
        recyclerView.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        val items = mutableListOf<DrawerItem>()
        val navigationList = menuController.menuConfigStorage.navigationItems
        val menuTemplate = menuController.menuTemplate
        val navigationIcons = arrayOf(
                menuTemplate.drawerFeedIcon,
                menuTemplate.drawerShopIcon,
                menuTemplate.drawerMyProfileIcon,
                menuTemplate.drawerAboutIcon,
                menuTemplate.drawerGalleryIcon,
                menuTemplate.drawerChatIcon,
                menuTemplate.drawerMySettingsIcon,
                menuTemplate.drawerBookingIcon,
                menuTemplate.drawerEventIcon,
                menuTemplate.drawerTourIcon,
                menuTemplate.drawerAddonIcon)

        // Only an explicit true adds this entry. It goes first in the list, has no menu type and
        // uses -1 for both id and counter. Its action clears the menu cache and finishes the
        // activity.
        if (menuController.appIdStorage.isStored() == true) {
            val backToAdminDrawerItem = menuTemplate.drawerBackToAdminIcon
            val title = res.getString(R.string.BACK_TO_ADMIN)
            val marketplaceNavigationItem = DrawerItem(backToAdminDrawerItem, title, null, -1, -1,
                    Runnable {
                        menuController.disposeCache()
                        activity.finish()
                    }
            )
            items.add(marketplaceNavigationItem)
        }

        for (navigationItem in navigationList) {
            val type = navigationItem.type
            // These two types are reached through the profile header and the settings button
            // instead of through list rows.
            if (type == MenuType.MY_SETTINGS || type == MenuType.MY_ACCOUNT) {
                continue
            }
            // Icons are picked by enum ordinal, so the array above must hold one icon per MenuType
            // in declaration order. A type whose ordinal is past the end of the array throws
            // ArrayIndexOutOfBoundsException.
            val navIcon = navigationIcons[type.ordinal]
            val id = navigationItem.itemId
            // Every row gets the same unread counter value.
            val missedMessages = menuController.unreadMessagesConfig.unreadCounter

            val item = DrawerItem(navIcon, navigationItem.name, type, id, missedMessages,
                    menuController.navigationController.getDrawerRunnables(type, id, true))
            items.add(item)
        }

        val navDrawerAdapter = DrawerAdapter(items, menuController)
        recyclerView.adapter = navDrawerAdapter

        val drawerHideIcon = drawerContainer.findViewById<ImageView>(R.id.drawer_hide_icon)
        drawerHideIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                drawer.closeDrawer(Gravity.START)
            }
        })

        val settingsButton = activity.findViewById<FrameLayout>(R.id.settings_button)
        val settingsId = menuController.menuConfigStorage.findNavigationItemId(MenuType.MY_SETTINGS)
        // If the config has no MY_SETTINGS item, the settings button is hidden and gets no
        // listener.
        if (settingsId == null) {
            settingsButton.visibility = View.GONE
        } else {
            settingsButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    Timber.d("onSettingsClick")
                    menuController.navigationController.getDrawerRunnables(MenuType.MY_SETTINGS, settingsId, true).run()
                }
            })
        }

        val logoutButton = activity.findViewById<FrameLayout>(R.id.log_out_button)

        // The click closes the drawer first, then logs out and returns to the home page through
        // the navigation controller.
        logoutButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Timber.d("onLogoutClick")
                drawer.closeDrawer(Gravity.START)
                menuController.navigationController.goLogOut()
                menuController.navigationController.goHomePage()
            }
        })

        val navigationDrawerState = SubstanceNavigationDrawerState(navDrawerAdapter, userProfileView, logOutButton,
                menuController)
        // Brings the profile header and the log-out visibility in line with the stored account
        // before the state is handed back.
        navigationDrawerState.refreshUserProfile()

        return navigationDrawerState
    }
}
