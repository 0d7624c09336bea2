/*
 * Declares the dependencies and app-wide values that an implementing screen exposes: network
 * repositories, local storages, popup configs, cart and currency managers, one template per screen
 * kind, brand values, and the app and user ids. Only read-only properties and disposeCache are
 * declared, so each implementer chooses where every value comes from, whether an injected object
 * or a value derived from storage. Code that depends on this interface rather than on a concrete
 * screen can use any of them without knowing how they were obtained.
 */
package com.ralvevex.app7018.activity.base

import android.content.SharedPreferences
import com.ralvevex.app7018.AppIdStorage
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
import com.ralvevex.app7018.model.settings.Currency
import com.ralvevex.app7018.model.settings.brandgradient.BrandGradient
import com.ralvevex.app7018.model.template.abstracttemplate.AbstractBookingTemplate
import com.ralvevex.app7018.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app7018.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app7018.model.template.abstracttemplate.AbstractLoginTemplate
import com.ralvevex.app7018.model.template.abstracttemplate.AbstractMainTemplate
import com.ralvevex.app7018.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app7018.model.template.abstracttemplate.AbstractPrivateLoginTemplate
import com.ralvevex.app7018.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app7018.model.tool.CurrenciesManager
import com.ralvevex.app7018.model.tool.ProductCartManager

interface BaseContract {

    /**
     * From here to imageDownloader come the service objects the implementer supplies; the
     * interface itself creates none of them.
     */
    val accountManager: AccountManager
    val addonRepository: AddonRepository
    val appConfigRepository: AppConfigRepository
    val bookingRepository: BookingRepository
    val chatRepository: ChatRepository
    val eventRepository: EventRepository
    val feedRepository: FeedRepository
    val feedbackRepository: FeedbackRepository
    val fileRepository: FileRepository
    val galleryRepository: GalleryRepository
    val myAccountRepository: MyAccountRepository
    val shopRepository: ShopRepository
    val appConfigStorage: AppConfigStorage
    val menuConfigStorage: MenuConfigStorage
    val loginPopupConfig: LoginPopupConfig
    val marketingPopupConfig: MarketingPopupConfig
    val unreadMessagesConfig: UnreadMessagesConfig
    val currenciesManager: CurrenciesManager
    /**
     * Both AppIdStorage and a plain appId are exposed. The storage itself returns
     * Configuration.APP_ID for appId until an id is stored.
     */
    val appIdStorage: AppIdStorage
    /**
     * Raw preferences beside the typed storages. Writes through it touch whatever keys share the
     * same file, such as APP_ID_PREF when this is the instance given to AppIdStorage.
     */
    val sharedPreferences: SharedPreferences
    val productCartManager: ProductCartManager
    val notificationHandler: NotificationHandler
    val likeStorage: LikesConterSharePrefStorage
    val imageDownloader: ImageDownloader

    /**
     * Two properties share AbstractFeedTemplate, so the main feed and the profile feed can get
     * different templates of the same kind.
     */
    val feedTemplate: AbstractFeedTemplate
    val profileFeedTemplate: AbstractFeedTemplate
    val shopTemplate: AbstractShopTemplate
    val galleryTemplate: AbstractGalleryTemplate
    val menuTemplate: AbstractMenuTemplate
    val bookingTemplate: AbstractBookingTemplate
    val mainTemplate: AbstractMainTemplate
    val loginTemplate: AbstractLoginTemplate
    val privateLoginTemplate: AbstractPrivateLoginTemplate

    /**
     * brandColor is one Int colour, brandColors a list of strings and brandGradient its own model.
     * Nothing in the contract ties the three together.
     */
    val brandColor: Int
    val brandColors: List<String>
    val brandGradient: BrandGradient
    val appId: Int
    val currency: Currency
    /**
     * Nullable, so callers must handle the case where no logged user id exists.
     */
    val loggedUserId: Int?

    fun disposeCache()
}
