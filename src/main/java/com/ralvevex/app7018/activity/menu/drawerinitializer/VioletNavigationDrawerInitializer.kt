/*
 * Builds a violet-themed navigation drawer inside the given container. The constructor inflates
 * the drawer layout, creates an AnimationController that follows the drawer's slide events, fills
 * a RecyclerView with items from the menu configuration, and wires the hide, logout and settings
 * buttons. The activity must implement MenuController and expose a VioletMenuTemplate, or the
 * casts in the field initializers throw ClassCastException. After construction, callers use
 * prepareState to get a drawer state holding the logout view, with the user profile already
 * refreshed.
 */
package com.ralvevex.app7018.activity.menu.drawerinitializer

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.DrawerItem
import com.ralvevex.app7018.model.settings.NavigationItem
import com.ralvevex.app7018.model.template.violet.VioletMenuTemplate
import com.ralvevex.app7018.recycler.adapter.drawer.DrawerAdapter
import com.ralvevex.app7018.util.dp2px
import com.ralvevex.app7018.util.extension.android.hideKeyboard
import com.ralvevex.app7018.util.extension.android.inflateAndAttach
import com.ralvevex.app7018.util.extension.android.isRtl
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.view.animation.BendDirection
import com.ralvevex.app7018.view.animation.WaveBackgroundView
import com.ralvevex.app7018.view.navigationdrawer.AnimationSpeedDrawerLayout
import timber.log.Timber

class VioletNavigationDrawerInitializer(private val activity: Activity,
                                        private val drawer: AnimationSpeedDrawerLayout,
                                        private val drawerContainer: LinearLayout) {

    /**
     * Internal so other code in the module can reach the controller through this initializer; the
     * cast runs at construction.
     */
    internal val menuController = activity as MenuController

    private val template = menuController.menuTemplate as VioletMenuTemplate

    /**
     * These lazy lookups find ids in the inflated drawer layout, so the views must not be read
     * before inflateAndAttach in init. They are first read when the AnimationController is built,
     * which is after inflation.
     */
    private val hideDrawerBtn: ImageView by lazy { drawerContainer.findViewById<ImageView>(R.id.drawer_hide_icon) }
    private val logoutBtn: View by lazy { drawerContainer.findViewById<View>(R.id.log_out_button) }
    private val settingsBtn: TextView by lazy { drawerContainer.findViewById<TextView>(R.id.settingsButton) }

    /**
     * The same manager instance goes to the AnimationController and is installed on the drawer
     * recycler in setupDrawerItems.
     */
    private val linearLayoutManager = LinearLayoutManager(activity)

    private val animationController: AnimationController

    init {
        // This must come first: the AnimationController arguments and every setup step below look
        // up views inside this layout.
        drawerContainer.inflateAndAttach(R.layout.content_navigation_drawer_violet)

        animationController = AnimationController(linearLayoutManager,
                listOf(logoutBtn, settingsBtn),
                drawerContainer.findViewById<WaveBackgroundView>(R.id.waveBackground),
                drawerContainer.isRtl)

        setupDrawerView()
        setupFragmentContainerParallax()
        setupDrawerItems()
        setupSpecialButtons()

        setupCommonButton(settingsBtn, NavigationItem.MenuType.MY_SETTINGS)

        drawerContainer.findViewById<View>(R.id.reactangleView).setBackgroundColor(menuController.brandColor)
        drawerContainer.findViewById<View>(R.id.waveBackground).setBackgroundColor(menuController.brandColor)
    }

    /**
     * Uses the first configured navigation item of the given type. If the configuration has no
     * such item, the button is hidden rather than left visible without a click action.
     */
    private fun setupCommonButton(button: TextView, menuType: NavigationItem.MenuType) {
        val navigationItem = menuController.menuConfigStorage.navigationItems
                .find { item -> item.type == menuType }
        navigationItem?.let { item ->
            button.setOnClickListener {
                menuController.navigationController.getDrawerRunnables(
                        item.type, item.itemId, true).run()
            }
        }?: run {
            button.setVisible(false)
        }
    }

    fun prepareState(): VioletNavigationDrawerState {
        val logOutView: View = drawerContainer.findViewById(R.id.log_out_button)
        // The state is built with a null first argument, and its profile is refreshed before it is
        // returned.
        return VioletNavigationDrawerState(null, logOutView, menuController).apply {
            refreshUserProfile()
        }
    }

    private fun setupSpecialButtons() {
        hideDrawerBtn.setOnClickListener { drawer.closeDrawer(Gravity.START) }
        // Logout closes the drawer, then calls goLogOut and goHomePage in that order.
        logoutBtn.setOnClickListener {
            drawer.closeDrawer(Gravity.START)
            val navigationController = menuController.navigationController
            navigationController.goLogOut()
            navigationController.goHomePage()
        }
    }

    private fun setupDrawerItems() {
        val navigationItems = menuController.menuConfigStorage.navigationItems
        // Settings is excluded from the list because it is shown as the separate settingsBtn wired
        // in init.
        val buttonTypes = setOf(NavigationItem.MenuType.MY_SETTINGS)
        val items = ArrayList<DrawerItem>()
        // When an app id is stored, a back-to-admin entry comes first, with no menu type and -1
        // for the id and counter. Tapping it disposes the menu cache and finishes this activity.
        if (menuController.appIdStorage.isStored()) {
            items.add(DrawerItem(template.drawerBackToAdminIcon,
                    drawerContainer.resources.getString(R.string.BACK_TO_ADMIN),
                    null,
                    -1,
                    -1,
                    Runnable {
                        menuController.disposeCache()
                        activity.finish()
                    }))
        }

        // Every item gets the same unread counter value, read once while the list is built. Each
        // item's runnable is fetched now and stored in the item.
        items.addAll(
                navigationItems.filter { it.type !in buttonTypes }
                        .map { item ->
                            DrawerItem(getDrawerIcon(item.type),
                                    item.name,
                                    item.type,
                                    item.itemId,
                                    menuController.unreadMessagesConfig.unreadCounter,
                                    menuController.navigationController
                                            .getDrawerRunnables(item.type,
                                                    item.itemId, true))
                        })
        val drawerRecyclerView = drawerContainer.findViewById<RecyclerView>(R.id.navigation_recycler)
        drawerRecyclerView.setHasFixedSize(true)
        drawerRecyclerView.layoutManager = linearLayoutManager
        drawerRecyclerView.adapter = DrawerAdapter(items, menuController)
    }

    private fun setupFragmentContainerParallax() {
        drawer.addDrawerListener(object : AnimationSpeedDrawerLayout.SimpleDrawerListener() {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // The direction depends on the drawer's state at each slide event: START while it
                // still counts as open, for example while it is being closed, and END otherwise.
                animationController.bendDirection =
                        if (drawer.isDrawerOpen(Gravity.START)) BendDirection.START else BendDirection.END
                animationController.drawerOffset = slideOffset
                Timber.d("current offset- $slideOffset")
                // The keyboard is hidden on every slide step, so any drag of the drawer dismisses
                // it.
                activity.hideKeyboard()
            }

            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                // Forces the final offset to exactly 1, so the animation ends fully open even if
                // the last slide event reported a smaller value.
                animationController.drawerOffset = 1f
            }
        })
    }

    private fun setupDrawerView() {
        (drawerContainer.layoutParams as AnimationSpeedDrawerLayout.LayoutParams).apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            // A full-width drawer with a negative 64dp start margin reaches 64dp beyond the start
            // edge.
            marginStart = -dp2px(drawerContainer.resources, 64f)

            // The parameters are assigned again so the container applies the changed width and
            // margin.
            drawerContainer.layoutParams = this
            drawer.animationDuration = 400
        }
    }

    @DrawableRes
    private fun getDrawerIcon(type: NavigationItem.MenuType) = when(type) {
        NavigationItem.MenuType.FEED -> template.drawerFeedIcon
        NavigationItem.MenuType.SHOP -> template.drawerShopIcon
        NavigationItem.MenuType.MY_ACCOUNT -> template.drawerMyProfileIcon
        NavigationItem.MenuType.ABOUT -> template.drawerAboutIcon
        NavigationItem.MenuType.GALLERY -> template.drawerGalleryIcon
        NavigationItem.MenuType.CHAT -> template.drawerChatIcon
        NavigationItem.MenuType.MY_SETTINGS -> template.drawerMySettingsIcon
        NavigationItem.MenuType.BOOKING -> template.drawerBookingIcon
        NavigationItem.MenuType.EVENTS -> template.drawerEventIcon
        NavigationItem.MenuType.TOURS -> template.drawerAddonIcon
        NavigationItem.MenuType.ADDONS -> template.drawerAddonIcon
    }
}
