/*
 * Base activity that gets its repositories, storages and managers by injection and exposes them,
 * along with lazily built templates and brand values, through BaseContract. onCreate injects
 * before calling super.onCreate, so anything that super call sets off, such as restored fragments,
 * finds the fields already set. onResume registers the activity as the application's current one
 * and starts a session timer. onPause unregisters it only if it is still current, and adds the
 * elapsed time to the marketing popup's share duration. The cached values share one
 * ResettableLazyManager and are rebuilt on first access after disposeCache.
 */
package com.ralvevex.app7018.activity.base

import android.content.SharedPreferences
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.ralvevex.app7018.AppIdStorage
import com.ralvevex.app7018.MainApplication
import com.ralvevex.app7018.R
import com.ralvevex.app7018.component.AccountManager
import com.ralvevex.app7018.component.AppConfigStorage
import com.ralvevex.app7018.component.MenuConfigStorage
import com.ralvevex.app7018.component.module.LikesConterSharePrefStorage
import com.ralvevex.app7018.component.network.ImageDownloader
import com.ralvevex.app7018.component.network.repository.AddonRepository
import com.ralvevex.app7018.component.network.repository.AppConfigRepository
import com.ralvevex.app7018.component.network.repository.BookingRepository
import com.ralvevex.app7018.component.network.repository.ChatRepository
import com.ralvevex.app7018.component.network.repository.EventRepository
import com.ralvevex.app7018.component.network.repository.FeedRepository
import com.ralvevex.app7018.component.network.repository.FeedbackRepository
import com.ralvevex.app7018.component.network.repository.FileRepository
import com.ralvevex.app7018.component.network.repository.GalleryRepository
import com.ralvevex.app7018.component.network.repository.MyAccountRepository
import com.ralvevex.app7018.component.network.repository.ShopRepository
import com.ralvevex.app7018.component.notification.NotificationHandler
import com.ralvevex.app7018.component.stat.LoginPopupConfig
import com.ralvevex.app7018.component.stat.MarketingPopupConfig
import com.ralvevex.app7018.component.stat.UnreadMessagesConfig
import com.ralvevex.app7018.db.repository.acccountsettings.AccountSettingsRepository
import com.ralvevex.app7018.model.account.AccountSettings
import com.ralvevex.app7018.model.settings.Currency
import com.ralvevex.app7018.model.template.TemplateFactory
import com.ralvevex.app7018.model.tool.CurrenciesManager
import com.ralvevex.app7018.model.tool.ProductCartManager
import com.ralvevex.app7018.util.ResettableLazyManager
import com.ralvevex.app7018.util.resettableLazy

import javax.inject.Inject

import timber.log.Timber

/**
 * Every injected field is lateinit, so reading one before onCreate runs the injector throws
 * UninitializedPropertyAccessException.
 */
abstract class BaseActivity : AppCompatActivity(), BaseContract {

    @Inject
    override lateinit var accountManager: AccountManager
    @Inject
    override lateinit var addonRepository: AddonRepository
    @Inject
    override lateinit var appConfigRepository: AppConfigRepository
    @Inject
    override lateinit var bookingRepository: BookingRepository
    @Inject
    override lateinit var chatRepository: ChatRepository
    @Inject
    override lateinit var eventRepository: EventRepository
    @Inject
    override lateinit var feedRepository: FeedRepository
    @Inject
    override lateinit var feedbackRepository: FeedbackRepository
    @Inject
    override lateinit var fileRepository: FileRepository
    @Inject
    override lateinit var galleryRepository: GalleryRepository
    @Inject
    override lateinit var myAccountRepository: MyAccountRepository
    @Inject
    override lateinit var shopRepository: ShopRepository
    @Inject
    override lateinit var appConfigStorage: AppConfigStorage
    @Inject
    override lateinit var menuConfigStorage: MenuConfigStorage
    @Inject
    override lateinit var loginPopupConfig: LoginPopupConfig
    @Inject
    override lateinit var marketingPopupConfig: MarketingPopupConfig
    @Inject
    override lateinit var unreadMessagesConfig: UnreadMessagesConfig
    @Inject
    override lateinit var currenciesManager: CurrenciesManager
    @Inject
    override lateinit var appIdStorage: AppIdStorage
    @Inject
    override lateinit var sharedPreferences: SharedPreferences
    @Inject
    override lateinit var productCartManager: ProductCartManager
    @Inject
    override lateinit var notificationHandler: NotificationHandler
    @Inject
    override lateinit var likeStorage: LikesConterSharePrefStorage
    @Inject
    override lateinit var imageDownloader: ImageDownloader

    /**
     * Created on the first currency read and closed in onDestroy; it stays null if currency is
     * never read, so close is then skipped.
     */
    private var accountSettingsRepository: AccountSettingsRepository? = null
    private lateinit var mainApplication: MainApplication
    /**
     * Set in onResume and read in onPause to measure how long the activity was in the foreground.
     */
    private var sessionStartTime = 0L
    private var primaryColor = 0
    // Values below are recomputed after disposeCache() resets this manager
    private val resettableLazyManager = ResettableLazyManager()
    /**
     * Each lazy value below is computed once per cache generation from the config storages current
     * at first access.
     */
    override val feedTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createFeedTemplate(appConfigStorage.appStyle.feedTemplateType) }
    /**
     * Uses the same feed factory as feedTemplate but is keyed by mainTemplateType instead of
     * feedTemplateType.
     */
    override val profileFeedTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createFeedTemplate(appConfigStorage.appStyle.mainTemplateType) }
    override val shopTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createShopTemplate(appConfigStorage.appStyle.shopTemplateType) }
    override val galleryTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createGalleryTemplate(appConfigStorage.appStyle.galleryTemplateType) }
    override val menuTemplate by resettableLazy(resettableLazyManager) {
        // Keyed by menu config rather than app style, which is why disposeCache clears
        // menuConfigStorage as well.
        TemplateFactory.createMenuTemplate(menuConfigStorage.menuConfig.menuType) }
    override val bookingTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createBookingTemplate(appConfigStorage.appStyle.bookingTemplateType)
    }
    override val mainTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createMainTemplate(appConfigStorage.appStyle.mainTemplateType)
    }
    /**
     * Keyed by mainTemplateType, while privateLoginTemplate below uses loginTemplateType.
     */
    override val loginTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createLoginTemplate(appConfigStorage.appStyle.mainTemplateType)
    }
    override val privateLoginTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createPrivateLoginTemplate(appConfigStorage.appStyle.loginTemplateType)
    }
    override val brandColor by resettableLazy(resettableLazyManager) {
        menuConfigStorage.menuConfig.parsedColor() }
    override val brandColors: List<String> by resettableLazy(resettableLazyManager) {
        menuConfigStorage.menuConfig.appColors
    }
    override val brandGradient by resettableLazy(resettableLazyManager) {
        menuConfigStorage.menuConfig.gradient()
    }
    /**
     * Cached like the templates, so a changed stored id is only picked up after disposeCache.
     */
    override val appId by resettableLazy(resettableLazyManager) {
        appIdStorage.appId
    }

    /**
     * Not cached: every read queries the account settings repository and then picks a source, in
     * order the logged-in account's currencyId, then the locally stored settings, then the
     * manager's default.
     */
    override val currency: Currency
        get() {
            val accountSettings = requestGetAccountSettingsFromRealm()
            return if (accountManager.isAccountExist()) {
                // Relies on restoreAccount returning an account with settings whenever
                // isAccountExist is true, otherwise the !! throws NullPointerException.
                currenciesManager.findById(accountManager.restoreAccount()!!.accountSettings!!.currencyId)
            } else if (accountSettings != null) {
                currenciesManager.findById(accountSettings.currencyId)
            } else {
                currenciesManager.default
            }
        }

    /**
     * Null when no account exists; otherwise the restored account's id, with the same non-null
     * reliance as currency.
     */
    override val loggedUserId: Int?
        get() = if (accountManager.isAccountExist()) {
            accountManager.restoreAccount()!!.id
        } else {
            null
        }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        Timber.d("onCreate")
        // The application object must be a MainApplication, otherwise this cast throws
        // ClassCastException.
        mainApplication = applicationContext as MainApplication
        // If the injector is null, injection is skipped and the first read of any lateinit field
        // fails.
        mainApplication.injector?.inject(this)
        super.onCreate(savedInstanceState)
        primaryColor = ContextCompat.getColor(applicationContext, R.color.colorPrimary)
    }

    protected override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        mainApplication.currentActivity = this
        // Start of the interval that onPause measures.
        sessionStartTime = System.currentTimeMillis()
    }

    protected override fun onPause() {
        super.onPause()
        // Unregistering here as well as in onDestroy stops a paused activity from staying current.
        clearReferences()
        Timber.d("onPause")
        // Example: resumed at 10000 ms and paused at 13500 ms gives 3500 ms, which is logged as
        // 3.5 sec and added to the share duration.
        val sessionDuration = System.currentTimeMillis() - sessionStartTime
        Timber.d("onPause, sessionDuration ${sessionDuration / 1000F} sec")
        marketingPopupConfig.increaseTillShareDuration(sessionDuration)
        Timber.d("onPause, tillShareSessionDuration ${marketingPopupConfig.tillShareSessionDuration() / 1000F} sec")
    }

    protected override fun onDestroy() {
        super.onDestroy()
        clearReferences()
        // Resets the shared flag so it does not stay true after this activity is gone.
        loginPopupConfig.dialogShown = false
        accountSettingsRepository?.close()
    }

    private fun clearReferences() {
        // Only clears when this activity is still current, because a newer activity's onResume can
        // run before this one's onDestroy, and clearing unconditionally would drop the newer one.
        if (this.equals(mainApplication.currentActivity)) {
            mainApplication.currentActivity = null
        }
    }

    /**
     * Creates at most one repository per activity and reuses it for later currency reads until
     * onDestroy closes it.
     */
    private fun requestGetAccountSettingsFromRealm(): AccountSettings? {
        if (accountSettingsRepository == null) {
            accountSettingsRepository = AccountSettingsRepository()
        }
        return accountSettingsRepository!!.first()
    }

    /**
     * Resets the lazy values first, then clears the storages' caches, so the next access to a
     * template or brand value rebuilds it from freshly loaded config.
     */
    override fun disposeCache() {
        resettableLazyManager.reset()
        appConfigStorage.disposeCache()
        menuConfigStorage.disposeCache()
    }
}
