/*
 * Hosts the main screen. It builds one of three side-menu styles from the stored menu config,
 * opens a first page on a fresh start, and feeds notification intents, back presses, permission
 * results and event-bus messages into a NavigationControllerImpl and a drawer state object.
 * onCreate must create the presenter and run initNavigation before anything reads
 * navigationControllerImpl or navigationDrawerState, because both are lateinit and are assigned
 * only there. Event-bus delivery is limited to the span between onStart and onStop. The
 * presenter's cart is restored in onCreate and stored in onStop, and the coroutine job used for
 * device-token registration is cancelled in onDestroy.
 */
package com.ralvevex.app7018.activity.menu

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.BlockScreenActivity
import com.ralvevex.app7018.activity.base.BaseActivity
import com.ralvevex.app7018.activity.menu.actionbarcontroller.DrawerActionBarController
import com.ralvevex.app7018.activity.menu.actionbarcontroller.SlidingActionBarController
import com.ralvevex.app7018.activity.menu.drawerinitializer.BaseNavigationDrawerState
import com.ralvevex.app7018.activity.menu.drawerinitializer.BlueberryNavigationDrawerInitializer
import com.ralvevex.app7018.activity.menu.drawerinitializer.SubstanceNavigationDrawerInitializer
import com.ralvevex.app7018.activity.menu.drawerinitializer.VioletNavigationDrawerInitializer
import com.ralvevex.app7018.activity.menu.navigationcontroller.NavigationControllerImpl
import com.ralvevex.app7018.activity.menu.navigationcontroller.SideMenu
import com.ralvevex.app7018.model.eventbus.UnauthorizedReceivedEvent
import com.ralvevex.app7018.model.eventbus.ShowBlockScreenEvent
import com.ralvevex.app7018.model.eventbus.chat.ChatMessageReceivedEvent
import com.ralvevex.app7018.model.eventbus.chat.ChatOpenedEvent
import com.ralvevex.app7018.model.eventbus.chat.UpdateMenuAdapterEvent
import com.ralvevex.app7018.model.eventbus.profile.ProfileEditEvent
import com.ralvevex.app7018.model.eventbus.profile.UserLoggedInEvent
import com.ralvevex.app7018.model.eventbus.profile.UserLoggedOutEvent
import com.ralvevex.app7018.model.push.RegisterGcmDeviceModel
import com.ralvevex.app7018.model.settings.NavigationItem
import com.ralvevex.app7018.model.settings.menu.MenuType
import com.ralvevex.app7018.push.PushServiceStarter
import com.ralvevex.app7018.push.fcm.FirebaseNotificationService
import com.ralvevex.app7018.util.getDeviceId
import com.ralvevex.app7018.util.permission.PermissionHelper
import com.ralvevex.app7018.util.popup.PopupService
import com.ralvevex.app7018.view.navigationdrawer.AnimationSpeedDrawerLayout
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class MenuActivity : BaseActivity(), MenuContract.View {

    private lateinit var presenter: MenuContract.Presenter
    private lateinit var navigationControllerImpl: NavigationControllerImpl
    private lateinit var navigationDrawerState: BaseNavigationDrawerState
    private var permissionHelper: PermissionHelper? = null
    /**
     * Parent for the token-registration coroutine in onRegisterDeviceToken, cancelled in onDestroy
     * so the request does not outlive the activity; being a SupervisorJob, a failed child does not
     * cancel the job itself.
     */
    private val job = SupervisorJob()

    /**
     * Exposed through MenuContract.View and assigned in onCreate, before initNavigation and the
     * popup trigger check.
     */
    override lateinit var popupService: PopupService
        private set

    override val activity: AppCompatActivity
        get() = this

    override val navigationController: NavigationController
        get() = navigationControllerImpl

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        presenter = MenuPresenter(this)
        // Runs before setContentView, so any locale change it makes is already in place when the
        // layout is inflated.
        if (presenter.getCanChangeAppLocale()) {
            presenter.setAppLocale(baseContext)
        }
        setContentView(R.layout.activity_menu)
        presenter.restoreCart()

        popupService = PopupService(this, this)
        initNavigation()

        // savedInstanceState is non-null on recreation, so the first page and notification routing
        // are not repeated then; later notifications arrive through onNewIntent.
        if (savedInstanceState == null) {
            openHomePage()
            navigationControllerImpl.handleNotificationIntent(intent)
        }
        popupService.checkAnyTrigger()
        PushServiceStarter.create().start(this)
    }

    private fun initNavigation() {
        val drawer = findViewById<AnimationSpeedDrawerLayout>(R.id.drawer_layout)
        val drawerContainer = findViewById<LinearLayout>(R.id.drawer_container)
        val fragmentContainer = findViewById<View>(R.id.menu_container)

        // Every branch assigns both navigationControllerImpl and navigationDrawerState, which the
        // rest of the activity reads without null checks.
        when (menuConfigStorage.menuConfig.menuType) {
            MenuType.ESSENTIAL -> {
                // The ESSENTIAL style injects a sliding root layout around the content and opens
                // its menu instead of the DrawerLayout; the drawer is still passed on to the
                // action bar controller and the initializer.
                val slidingRoot = SlidingRootNavBuilder(this)
                        .withMenuLayout(R.layout.menu_drawer_blueberry)
                        .inject()
                // Adapts the sliding root to SideMenu so NavigationControllerImpl opens and closes
                // it the same way as a DrawerLayout.
                val sideMenu = object : SideMenu {
                    override var isMenuOpen: Boolean
                        get() = slidingRoot.isMenuOpened
                        set(open) = if (open) slidingRoot.openMenu() else slidingRoot.closeMenu()
                }
                // The trailing lambda builds the action bar controller from a toolbar and listener
                // that NavigationControllerImpl supplies, so each menu style decides which
                // controller type is used.
                navigationControllerImpl = NavigationControllerImpl(this, sideMenu) { toolbar, listener ->
                    SlidingActionBarController(this, drawer, slidingRoot, toolbar, menuTemplate, listener)
                }
                navigationDrawerState = BlueberryNavigationDrawerInitializer.init(this, drawer, slidingRoot)
            }
            MenuType.SUBSTANCE -> {
                navigationControllerImpl = NavigationControllerImpl(this, drawerSideMenu(drawer)) { toolbar, listener ->
                    DrawerActionBarController(this, drawer, toolbar, menuTemplate, listener)
                }
                navigationDrawerState = SubstanceNavigationDrawerInitializer.init(this, drawer, drawerContainer, fragmentContainer)
            }
            MenuType.VIOLET_DREAMS -> {
                navigationControllerImpl = NavigationControllerImpl(this, drawerSideMenu(drawer)) { toolbar, listener ->
                    DrawerActionBarController(this, drawer, toolbar, menuTemplate, listener)
                }
                navigationDrawerState = VioletNavigationDrawerInitializer(this, drawer, drawerContainer).prepareState()
            }
        }
    }

    /**
     * SideMenu adapter shared by the SUBSTANCE and VIOLET_DREAMS styles; isMenuOpen maps to the
     * drawer's start-edge panel.
     */
    private fun drawerSideMenu(drawer: AnimationSpeedDrawerLayout) = object : SideMenu {
        override var isMenuOpen: Boolean
            get() = drawer.isDrawerOpen(GravityCompat.START)
            set(open) = if (open) drawer.openDrawer(GravityCompat.START) else drawer.closeDrawer(GravityCompat.START)
    }

    /**
     * Opens the first navigation item whose type is not TOURS. For example, items [TOURS, NEWS,
     * CHAT] open NEWS; an empty list or a list of only TOURS items opens nothing.
     */
    private fun openHomePage() {
        val homeItem = menuConfigStorage.navigationItems
                .firstOrNull { it.type != NavigationItem.MenuType.TOURS } ?: return
        // The Runnable returned for the item is run at once on this thread.
        navigationControllerImpl.getDrawerRunnables(homeItem.type, homeItem.itemId, false).run()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls return this one rather than the
        // launch intent.
        setIntent(intent)
        navigationControllerImpl.handleNotificationIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop; EventBus throws if the same subscriber is registered
        // twice without unregistering.
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        // Refreshed on every resume, so profile changes made on other screens show up when the
        // user returns.
        navigationDrawerState.refreshUserProfile()
        LoginPopupHelper.showLoginDialogIfNecessary(accountManager, loginPopupConfig, this, this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        presenter.storeCart()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelled before the presenter is torn down, so a token registration still running under
        // this job stops.
        job.cancel()
        presenter.onDestroy()
    }

    override fun onBackPressed() {
        // The navigation controller handles back first; the default behaviour runs only when it
        // returns false.
        if (!navigationControllerImpl.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // permissionHelper is null until requestPermission has run, so results arriving before
        // then are dropped.
        permissionHelper?.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Builds the action bar controller through the factory given in initNavigation, then syncs the
     * menu state to it.
     */
    override fun initActionBar(toolbar: Toolbar) {
        navigationControllerImpl.initActionBar(toolbar)
        navigationControllerImpl.updateMenuState()
    }

    override fun requestPermission(permissionHelper: PermissionHelper) {
        // Kept so onRequestPermissionsResult reaches the helper that made the request; a later
        // request replaces it.
        this.permissionHelper = permissionHelper
        permissionHelper.attemptRequestPermissions(this)
    }

    override fun onRegisterDeviceToken() {
        Timber.d("onRegisterDeviceToken")
        // A missing token falls back to an empty string, and registration is still sent.
        val token = sharedPreferences.getString(FirebaseNotificationService.PREFERENCE_FIRE_BASE_TOKEN_KEY, "") ?: ""
        // Runs on the main dispatcher under job, so it ends with the activity; both the success
        // and the failure callbacks ignore their result.
        appConfigRepository.registerFcmDevice(RegisterGcmDeviceModel(token, getDeviceId(this)),
                Dispatchers.Main + job, {}, { _, _ -> })
    }

    override fun onUnregisterDeviceToken() {
        Timber.d("onUnregisterDeviceToken")
        presenter.requestUnregisterDeviceToken(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnauthorizedReceived(@Suppress("UNUSED_PARAMETER") event: UnauthorizedReceivedEvent) {
        navigationControllerImpl.onUnauthorizedReceived()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowBlockScreenReceived(@Suppress("UNUSED_PARAMETER") event: ShowBlockScreenEvent) {
        Timber.d("onShowBlockScreenReceived")
        // The menu finishes first, so going back from the block screen does not return here.
        finish()
        BlockScreenActivity.start(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageReceived(@Suppress("UNUSED_PARAMETER") event: ChatMessageReceivedEvent) {
        navigationControllerImpl.onChatMessageReceived()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatOpened(event: ChatOpenedEvent) {
        navigationControllerImpl.onChatRoomOpened(event.conversationId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateMenuAdapter(@Suppress("UNUSED_PARAMETER") event: UpdateMenuAdapterEvent) {
        // Skipped when the menu config has no CHAT item, so no counter is set for a row that is
        // not there.
        if (menuConfigStorage.findNavigationItemId(NavigationItem.MenuType.CHAT) != null) {
            navigationDrawerState.updateItemCounter(NavigationItem.MenuType.CHAT, unreadMessagesConfig.unreadCounter)
        }
    }

    /**
     * Login, logout and profile edit all trigger the same refresh of the drawer's user profile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLoggedIn(@Suppress("UNUSED_PARAMETER") event: UserLoggedInEvent) {
        navigationDrawerState.refreshUserProfile()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLoggedOut(@Suppress("UNUSED_PARAMETER") event: UserLoggedOutEvent) {
        navigationDrawerState.refreshUserProfile()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileEdited(@Suppress("UNUSED_PARAMETER") event: ProfileEditEvent) {
        navigationDrawerState.refreshUserProfile()
    }

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, MenuActivity::class.java))
        }

        /**
         * Delegates to NavigationControllerImpl so callers can build notification extras through
         * MenuActivity alone.
         */
        fun createNotificationExtras(type: Int, data: String?, id: String?): Bundle =
                NavigationControllerImpl.createNotificationExtras(type, data, id)
    }
}
