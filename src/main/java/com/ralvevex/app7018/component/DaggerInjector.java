/*
 * Builds and holds the app's shared object graph. The Builder collects module instances: AppModule
 * is required and every other module gets a no-argument default. The constructor then runs
 * initialize, which wires one provider per dependency. Each provider is wrapped in DoubleCheck, so
 * each object is created lazily on first use and then reused for the life of this injector. Data
 * flows from the Application through SharedPreferences, Gson and the account manager into the
 * OkHttp client and Retrofit, then into per-feature API interfaces and repositories that share one
 * token error handler. The inject methods copy those shared instances into activities and
 * services, and the accessor methods return them directly.
 */
package com.ralvevex.app7018.component;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.ralvevex.app7018.AppIdStorage;
import com.ralvevex.app7018.UserLocationService;
import com.ralvevex.app7018.UserLocationService_MembersInjector;
import com.ralvevex.app7018.activity.base.BaseActivity;
import com.ralvevex.app7018.activity.base.BaseActivity_MembersInjector;
import com.ralvevex.app7018.component.module.AccountManagerModule;
import com.ralvevex.app7018.component.module.AccountManagerModule_ProvideAccountManager$app_releaseFactory;
import com.ralvevex.app7018.component.module.AppConfigStorageModule;
import com.ralvevex.app7018.component.module.AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory;
import com.ralvevex.app7018.component.module.AppIdStorageModule;
import com.ralvevex.app7018.component.module.AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory;
import com.ralvevex.app7018.component.module.AppModule;
import com.ralvevex.app7018.component.module.AppModule_ProvidesApplication$app_releaseFactory;
import com.ralvevex.app7018.component.module.AppModule_ProvidesApplicationContext$app_releaseFactory;
import com.ralvevex.app7018.component.module.CurrenciesModule;
import com.ralvevex.app7018.component.module.CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory;
import com.ralvevex.app7018.component.module.GalleryLastPageStorageModule;
import com.ralvevex.app7018.component.module.LikesConterSharePrefStorage;
import com.ralvevex.app7018.component.module.LikesConterSharePrefStorage_Factory;
import com.ralvevex.app7018.component.module.LoginPopupConfigModule;
import com.ralvevex.app7018.component.module.LoginPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory;
import com.ralvevex.app7018.component.module.MarketingPopupConfigModule;
import com.ralvevex.app7018.component.module.MarketingPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory;
import com.ralvevex.app7018.component.module.MenuConfigStorageModule;
import com.ralvevex.app7018.component.module.MenuConfigStorageModule_ProvideMenuConfigStorage$app_releaseFactory;
import com.ralvevex.app7018.component.module.NotificationHandlerModule;
import com.ralvevex.app7018.component.module.NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory;
import com.ralvevex.app7018.component.module.ProductCartManagerModule;
import com.ralvevex.app7018.component.module.ProductCartManagerModule_ProvideProductCartManager$app_releaseFactory;
import com.ralvevex.app7018.component.module.RepositoryModule;
import com.ralvevex.app7018.component.module.RepositoryModule_ProvidesAddonRepository$app_releaseFactory;
import com.ralvevex.app7018.component.module.RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory;
import com.ralvevex.app7018.component.module.RepositoryModule_ProvidesBookingRepository$app_releaseFactory;
import com.ralvevex.app7018.component.module.RepositoryModule_ProvidesChatRepository$app_releaseFactory;
import com.ralvevex.app7018.component.module.RepositoryModule_ProvidesEventRepository$app_releaseFactory;
import com.ralvevex.app7018.component.module.RepositoryModule_ProvidesFeedRepository$app_releaseFactory;
import com.ralvevex.app7018.component.module.RepositoryModule_ProvidesFeedbackRepository$app_releaseFactory;
import com.ralvevex.app7018.component.module.RepositoryModule_ProvidesFileRepository$app_releaseFactory;
import com.ralvevex.app7018.component.module.RepositoryModule_ProvidesGalleryRepository$app_releaseFactory;
import com.ralvevex.app7018.component.module.RepositoryModule_ProvidesMyAccountRepository$app_releaseFactory;
import com.ralvevex.app7018.component.module.RepositoryModule_ProvidesShopRepository$app_releaseFactory;
import com.ralvevex.app7018.component.module.RestModule;
import com.ralvevex.app7018.component.module.RestModule_ProvideGson$app_releaseFactory;
import com.ralvevex.app7018.component.module.RestModule_ProvideImageDownloader$app_releaseFactory;
import com.ralvevex.app7018.component.module.RestModule_ProvideOkHttpCache$app_releaseFactory;
import com.ralvevex.app7018.component.module.RestModule_ProvideOkHttpClient$app_releaseFactory;
import com.ralvevex.app7018.component.module.RestModule_ProvidePicasso$app_releaseFactory;
import com.ralvevex.app7018.component.module.RestModule_ProvideRetrofit$app_releaseFactory;
import com.ralvevex.app7018.component.module.ServerApiModule;
import com.ralvevex.app7018.component.module.ServerApiModule_ProvidesAddonApi$app_releaseFactory;
import com.ralvevex.app7018.component.module.ServerApiModule_ProvidesAppConfigApi$app_releaseFactory;
import com.ralvevex.app7018.component.module.ServerApiModule_ProvidesBookingApi$app_releaseFactory;
import com.ralvevex.app7018.component.module.ServerApiModule_ProvidesChatApi$app_releaseFactory;
import com.ralvevex.app7018.component.module.ServerApiModule_ProvidesEventApi$app_releaseFactory;
import com.ralvevex.app7018.component.module.ServerApiModule_ProvidesFeedApi$app_releaseFactory;
import com.ralvevex.app7018.component.module.ServerApiModule_ProvidesFeedbackApi$app_releaseFactory;
import com.ralvevex.app7018.component.module.ServerApiModule_ProvidesFileApi$app_releaseFactory;
import com.ralvevex.app7018.component.module.ServerApiModule_ProvidesGalleryApi$app_releaseFactory;
import com.ralvevex.app7018.component.module.ServerApiModule_ProvidesMyAccountApi$app_releaseFactory;
import com.ralvevex.app7018.component.module.ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory;
import com.ralvevex.app7018.component.module.ServerApiModule_ProvidesShopApi$app_releaseFactory;
import com.ralvevex.app7018.component.module.SharedPreferencesModule;
import com.ralvevex.app7018.component.module.SharedPreferencesModule_ProvideSharedPreferences$app_releaseFactory;
import com.ralvevex.app7018.component.module.TokenErrorHandlerModule;
import com.ralvevex.app7018.component.module.TokenErrorHandlerModule_ProvidesTokenErrorHandler$app_releaseFactory;
import com.ralvevex.app7018.component.module.UnreadChatNotificationModule;
import com.ralvevex.app7018.component.module.UnreadChatNotificationModule_ProvideUnreadMessagesConfig$app_releaseFactory;
import com.ralvevex.app7018.component.network.ImageDownloader;
import com.ralvevex.app7018.component.network.RetrofitException;
import com.ralvevex.app7018.component.network.TokenErrorHandler;
import com.ralvevex.app7018.component.network.api.AddonApi;
import com.ralvevex.app7018.component.network.api.AppConfigApi;
import com.ralvevex.app7018.component.network.api.BookingApi;
import com.ralvevex.app7018.component.network.api.ChatApi;
import com.ralvevex.app7018.component.network.api.EventApi;
import com.ralvevex.app7018.component.network.api.FeedApi;
import com.ralvevex.app7018.component.network.api.FeedbackApi;
import com.ralvevex.app7018.component.network.api.FileApi;
import com.ralvevex.app7018.component.network.api.GalleryApi;
import com.ralvevex.app7018.component.network.api.MyAccountApi;
import com.ralvevex.app7018.component.network.api.RefreshTokenApi;
import com.ralvevex.app7018.component.network.api.ShopApi;
import com.ralvevex.app7018.component.network.repository.AddonRepository;
import com.ralvevex.app7018.component.network.repository.AppConfigRepository;
import com.ralvevex.app7018.component.network.repository.BookingRepository;
import com.ralvevex.app7018.component.network.repository.ChatRepository;
import com.ralvevex.app7018.component.network.repository.EventRepository;
import com.ralvevex.app7018.component.network.repository.FeedRepository;
import com.ralvevex.app7018.component.network.repository.FeedbackRepository;
import com.ralvevex.app7018.component.network.repository.FileRepository;
import com.ralvevex.app7018.component.network.repository.GalleryRepository;
import com.ralvevex.app7018.component.network.repository.MyAccountRepository;
import com.ralvevex.app7018.component.network.repository.ShopRepository;
import com.ralvevex.app7018.component.notification.NotificationHandler;
import com.ralvevex.app7018.component.stat.LoginPopupConfig;
import com.ralvevex.app7018.component.stat.MarketingPopupConfig;
import com.ralvevex.app7018.component.stat.UnreadMessagesConfig;
import com.ralvevex.app7018.model.tool.CurrenciesManager;
import com.ralvevex.app7018.model.tool.ProductCartManager;
import com.ralvevex.app7018.push.fcm.FirebaseNotificationService;
import com.ralvevex.app7018.push.fcm.FirebaseNotificationService_MembersInjector;
import com.ralvevex.app7018.service.ChatService;
import com.ralvevex.app7018.service.ChatService_MembersInjector;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Every DaggerInjector instance owns its own cached objects, so two injectors built separately
 * would hold two OkHttp clients, two account managers and two sets of repositories rather than
 * sharing them.
 */
public final class DaggerInjector implements Injector {
    /**
     * Each provider field is assigned exactly once, in initialize, and is null before that.
     * Because every field wraps a module factory in DoubleCheck, get() returns the same object on
     * every call after the first.
     */
    private Provider<Application> applicationProvider;
    private Provider<Gson> gsonProvider;
    private Provider<CurrenciesManager> currenciesManagerProvider;
    private Provider<Cache> okHttpCacheProvider;
    private Provider<OkHttpClient> okHttpClientProvider;
    private Provider<Retrofit> retrofitProvider;
    private Provider<FeedApi> feedApiProvider;
    private Provider<RefreshTokenApi> refreshTokenApiProvider;
    private Provider<TokenErrorHandler> tokenErrorHandlerProvider;
    private Provider<GalleryApi> galleryApiProvider;
    private Provider<ShopApi> shopApiProvider;
    private Provider<FileApi> fileApiProvider;
    private Provider<BookingApi> bookingApiProvider;
    private Provider<AppConfigApi> appConfigApiProvider;
    private Provider<MyAccountApi> myAccountApiProvider;
    private Provider<EventApi> eventApiProvider;
    private Provider<FeedbackApi> feedbackApiProvider;
    private Provider<ChatApi> chatApiProvider;
    private Provider<AddonApi> addonApiProvider;
    private Provider<Picasso> picassoProvider;
    private Provider<AccountManager> accountManagerProvider;
    private Provider<MarketingPopupConfig> marketingPopupConfigProvider;
    private Provider<Context> applicationContextProvider;
    private Provider<NotificationHandler> notificationHandlerProvider;
    private Provider<FeedRepository> feedRepositoryProvider;
    private Provider<GalleryRepository> galleryRepositoryProvider;
    private Provider<ShopRepository> shopRepositoryProvider;
    private Provider<FileRepository> fileRepositoryProvider;
    private Provider<BookingRepository> bookingRepositoryProvider;
    private Provider<AppConfigRepository> appConfigRepositoryProvider;
    private Provider<MyAccountRepository> myAccountRepositoryProvider;
    private Provider<EventRepository> eventRepositoryProvider;
    private Provider<FeedbackRepository> feedbackRepositoryProvider;
    private Provider<ChatRepository> chatRepositoryProvider;
    private Provider<AddonRepository> addonRepositoryProvider;
    private Provider<LoginPopupConfig> loginPopupConfigProvider;
    private Provider<UnreadMessagesConfig> unreadMessagesConfigProvider;
    private Provider<ImageDownloader> imageDownloaderProvider;
    private Provider<ProductCartManager> productCartManagerProvider;
    private Provider<AppConfigStorage> appConfigStorageProvider;
    private Provider<MenuConfigStorage> menuConfigStorageProvider;
    private Provider<AppIdStorage> appIdStorageProvider;
    private Provider<LikesConterSharePrefStorage> likesConterSharePrefStorageProvider;
    private Provider<SharedPreferences> sharedPreferencesProvider;

    /**
     * The constructor is private, so the only way to get an instance is Builder.build, which has
     * already replaced every unset optional module with a default. initialize can therefore read
     * the builder's module fields without null checks.
     */
    private DaggerInjector(Builder builder) {
        initialize(builder);
    }

    /**
     * Returns an empty builder; appModule must be set on it before build, or build throws.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Assignment order matters here. Each factory captures the provider objects passed to it at
     * this moment rather than reading the fields later. A provider must therefore be assigned
     * before any line that uses it as a dependency. For example, if the account manager line ran
     * before the unread messages line, it would capture a null unreadMessagesConfigProvider. No
     * real object is built in this method; construction waits for the first get().
     */
    @SuppressWarnings("unchecked")
    private void initialize(Builder builder) {
        // The Application is the root of the graph and comes only from the caller-supplied
        // AppModule, which is why build insists on that module.
        this.applicationProvider = DoubleCheck.provider(AppModule_ProvidesApplication$app_releaseFactory.create(builder.appModule));
        // SharedPreferences is derived from the Application provider. Most storage and config
        // providers below take this one provider, so they all read and write the same preferences
        // instance.
        this.sharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesModule_ProvideSharedPreferences$app_releaseFactory.create(builder.sharedPreferencesModule, applicationProvider));
        // The unread messages config depends only on SharedPreferences. It must exist before the
        // account manager and notification handler lines, which both receive it.
        this.unreadMessagesConfigProvider = DoubleCheck.provider(UnreadChatNotificationModule_ProvideUnreadMessagesConfig$app_releaseFactory.create(builder.unreadChatNotificationModule, sharedPreferencesProvider));
        this.gsonProvider = DoubleCheck.provider(RestModule_ProvideGson$app_releaseFactory.create(builder.restModule));
        // The account manager is built from preferences, the unread messages config and Gson. It
        // later feeds the OkHttp client, the token error handler, the notification handler, and
        // the activities and chat service directly.
        this.accountManagerProvider = DoubleCheck.provider(AccountManagerModule_ProvideAccountManager$app_releaseFactory.create(builder.accountManagerModule, sharedPreferencesProvider, unreadMessagesConfigProvider, gsonProvider));
        // The currencies manager reads SharedPreferences and is assigned here because the app
        // config storage on a later line depends on it.
        this.currenciesManagerProvider = DoubleCheck.provider(CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory.create(builder.currenciesModule, sharedPreferencesProvider));
        // The marketing popup config only needs SharedPreferences; it is consumed by BaseActivity
        // injection and nowhere else in this graph.
        this.marketingPopupConfigProvider = DoubleCheck.provider(MarketingPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory.create(builder.marketingPopupConfigModule, sharedPreferencesProvider));
        // The Context provider is separate from the Application provider even though both come
        // from appModule. Only the notification handler and Picasso use this Context provider.
        this.applicationContextProvider = DoubleCheck.provider(AppModule_ProvidesApplicationContext$app_releaseFactory.create(builder.appModule));
        // Menu config storage combines SharedPreferences with Gson and must be assigned before the
        // notification handler, which takes it as a dependency.
        this.menuConfigStorageProvider = DoubleCheck.provider(MenuConfigStorageModule_ProvideMenuConfigStorage$app_releaseFactory.create(builder.menuConfigStorageModule, sharedPreferencesProvider, gsonProvider));
        // App config storage needs preferences, Gson and the currencies manager, so it has to
        // follow the currencies manager assignment above.
        this.appConfigStorageProvider = DoubleCheck.provider(AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory.create(builder.appConfigStorageModule, sharedPreferencesProvider, gsonProvider, currenciesManagerProvider));
        // The notification handler has six dependencies. The first call to get() on it therefore
        // also builds the context, account manager, menu storage, app config storage, Gson and
        // unread messages config if they do not exist yet.
        this.notificationHandlerProvider = DoubleCheck.provider(NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory.create(builder.notificationHandlerModule, applicationContextProvider, accountManagerProvider, menuConfigStorageProvider, appConfigStorageProvider, gsonProvider, unreadMessagesConfigProvider));
        // App id storage is read from SharedPreferences and is needed by the OkHttp client on a
        // later line.
        this.appIdStorageProvider = DoubleCheck.provider(AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory.create(builder.appIdStorageModule, sharedPreferencesProvider));
        // The HTTP cache is derived from the Application provider, not from the Context provider.
        this.okHttpCacheProvider = DoubleCheck.provider(RestModule_ProvideOkHttpCache$app_releaseFactory.create(builder.restModule, applicationProvider));
        // One OkHttp client combines the account manager, app id storage and cache. Retrofit and
        // Picasso both receive this same provider, so API calls and image loads share one client.
        this.okHttpClientProvider = DoubleCheck.provider(RestModule_ProvideOkHttpClient$app_releaseFactory.create(builder.restModule, accountManagerProvider, appIdStorageProvider, okHttpCacheProvider));
        // Retrofit is built from Gson and the shared client. Every API interface below, and the
        // token error handler, is created from this single Retrofit instance.
        this.retrofitProvider = DoubleCheck.provider(RestModule_ProvideRetrofit$app_releaseFactory.create(builder.restModule, gsonProvider, okHttpClientProvider));
        // Each API provider asks the server API module to derive an interface from the shared
        // Retrofit; the feed API comes first because the first repository uses it.
        this.feedApiProvider = DoubleCheck.provider(ServerApiModule_ProvidesFeedApi$app_releaseFactory.create(builder.serverApiModule, retrofitProvider));
        // The refresh token API must be assigned before the token error handler on the next line,
        // which captures it.
        this.refreshTokenApiProvider = DoubleCheck.provider(ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory.create(builder.serverApiModule, retrofitProvider));
        // A single token error handler is built from the refresh token API, the account manager
        // and Retrofit. Every repository receives this same instance.
        this.tokenErrorHandlerProvider = DoubleCheck.provider(TokenErrorHandlerModule_ProvidesTokenErrorHandler$app_releaseFactory.create(builder.tokenErrorHandlerModule, refreshTokenApiProvider, accountManagerProvider, retrofitProvider));
        // Each repository pairs its own API interface with the shared token error handler, so each
        // API provider is assigned just before its repository.
        this.feedRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesFeedRepository$app_releaseFactory.create(builder.repositoryModule, feedApiProvider, tokenErrorHandlerProvider));
        // The gallery API provider must be set before the gallery repository line, whose factory
        // captures it.
        this.galleryApiProvider = DoubleCheck.provider(ServerApiModule_ProvidesGalleryApi$app_releaseFactory.create(builder.serverApiModule, retrofitProvider));
        // The gallery repository is the only repository that also receives SharedPreferences in
        // addition to its API and the token error handler.
        this.galleryRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesGalleryRepository$app_releaseFactory.create(builder.repositoryModule, galleryApiProvider, tokenErrorHandlerProvider, sharedPreferencesProvider));
        // The shop API and repository follow the same pattern: the API from Retrofit, then the
        // repository from that API plus the token error handler.
        this.shopApiProvider = DoubleCheck.provider(ServerApiModule_ProvidesShopApi$app_releaseFactory.create(builder.serverApiModule, retrofitProvider));
        this.shopRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesShopRepository$app_releaseFactory.create(builder.repositoryModule, shopApiProvider, tokenErrorHandlerProvider));
        this.fileApiProvider = DoubleCheck.provider(ServerApiModule_ProvidesFileApi$app_releaseFactory.create(builder.serverApiModule, retrofitProvider));
        this.fileRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesFileRepository$app_releaseFactory.create(builder.repositoryModule, fileApiProvider, tokenErrorHandlerProvider));
        this.bookingApiProvider = DoubleCheck.provider(ServerApiModule_ProvidesBookingApi$app_releaseFactory.create(builder.serverApiModule, retrofitProvider));
        this.bookingRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesBookingRepository$app_releaseFactory.create(builder.repositoryModule, bookingApiProvider, tokenErrorHandlerProvider));
        this.appConfigApiProvider = DoubleCheck.provider(ServerApiModule_ProvidesAppConfigApi$app_releaseFactory.create(builder.serverApiModule, retrofitProvider));
        // The app config repository is the one handed to BaseActivity,
        // FirebaseNotificationService, UserLocationService and the appConfigRepository accessor,
        // all of which see the same cached instance.
        this.appConfigRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory.create(builder.repositoryModule, appConfigApiProvider, tokenErrorHandlerProvider));
        this.myAccountApiProvider = DoubleCheck.provider(ServerApiModule_ProvidesMyAccountApi$app_releaseFactory.create(builder.serverApiModule, retrofitProvider));
        this.myAccountRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesMyAccountRepository$app_releaseFactory.create(builder.repositoryModule, myAccountApiProvider, tokenErrorHandlerProvider));
        this.eventApiProvider = DoubleCheck.provider(ServerApiModule_ProvidesEventApi$app_releaseFactory.create(builder.serverApiModule, retrofitProvider));
        this.eventRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesEventRepository$app_releaseFactory.create(builder.repositoryModule, eventApiProvider, tokenErrorHandlerProvider));
        this.feedbackApiProvider = DoubleCheck.provider(ServerApiModule_ProvidesFeedbackApi$app_releaseFactory.create(builder.serverApiModule, retrofitProvider));
        this.feedbackRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesFeedbackRepository$app_releaseFactory.create(builder.repositoryModule, feedbackApiProvider, tokenErrorHandlerProvider));
        this.chatApiProvider = DoubleCheck.provider(ServerApiModule_ProvidesChatApi$app_releaseFactory.create(builder.serverApiModule, retrofitProvider));
        // The chat repository's API and token error handler were both assigned on earlier lines,
        // as each repository factory requires.
        this.chatRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesChatRepository$app_releaseFactory.create(builder.repositoryModule, chatApiProvider, tokenErrorHandlerProvider));
        this.addonApiProvider = DoubleCheck.provider(ServerApiModule_ProvidesAddonApi$app_releaseFactory.create(builder.serverApiModule, retrofitProvider));
        this.addonRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesAddonRepository$app_releaseFactory.create(builder.repositoryModule, addonApiProvider, tokenErrorHandlerProvider));
        // The login popup config only needs SharedPreferences and is assigned late because nothing
        // else in the graph depends on it.
        this.loginPopupConfigProvider = DoubleCheck.provider(LoginPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory.create(builder.loginPopupConfigModule, sharedPreferencesProvider));
        // Picasso is built from the application Context and the shared OkHttp client, so it must
        // come after both.
        this.picassoProvider = DoubleCheck.provider(RestModule_ProvidePicasso$app_releaseFactory.create(builder.restModule, applicationContextProvider, okHttpClientProvider));
        // The image downloader wraps the Picasso provider; the first request for the downloader
        // also creates Picasso and, if needed, the OkHttp client.
        this.imageDownloaderProvider = DoubleCheck.provider(RestModule_ProvideImageDownloader$app_releaseFactory.create(builder.restModule, picassoProvider));
        // The product cart manager takes nothing but its module, so its position in this method is
        // free.
        this.productCartManagerProvider = DoubleCheck.provider(ProductCartManagerModule_ProvideProductCartManager$app_releaseFactory.create(builder.productCartManagerModule));
        // LikesConterSharePrefStorage has no module. Its own factory is given preferences and Gson
        // directly, and the builder is not consulted for it.
        this.likesConterSharePrefStorageProvider = DoubleCheck.provider(LikesConterSharePrefStorage_Factory.create(sharedPreferencesProvider, gsonProvider));
    }

    /**
     * Nothing is injected into RetrofitException, so this call has no effect on the argument.
     */
    @Override
    public void inject(RetrofitException retrofitException) {
    }

    /**
     * Delegates to injectBaseActivity; the returned instance is ignored because the fields are set
     * on the argument itself.
     */
    @Override
    public void inject(BaseActivity baseActivity) {
        injectBaseActivity(baseActivity);
    }

    /**
     * Returns the same cached notification handler that is injected into activities and services.
     * The first call builds it and its whole dependency chain.
     */
    @Override
    public NotificationHandler notificationHandler() {
        return notificationHandlerProvider.get();
    }

    /**
     * Returns the cached file repository; a repeated call returns the same object.
     */
    @Override
    public FileRepository fileRepository() {
        return fileRepositoryProvider.get();
    }

    /**
     * Returns the cached app config repository shared with the services and activities.
     */
    @Override
    public AppConfigRepository appConfigRepository() {
        return appConfigRepositoryProvider.get();
    }

    /**
     * Returns the cached account repository; the first call also builds its API, the token error
     * handler, Retrofit and the OkHttp client.
     */
    @Override
    public MyAccountRepository myAccountRepository() {
        return myAccountRepositoryProvider.get();
    }

    /**
     * Fills the notification service's members from the shared providers.
     */
    @Override
    public void inject(FirebaseNotificationService firebaseNotificationService) {
        injectFirebaseNotificationService(firebaseNotificationService);
    }

    /**
     * Only the app config repository is supplied to the location service.
     */
    @Override
    public void inject(UserLocationService userLocationService) {
        injectUserLocationService(userLocationService);
    }

    /**
     * The chat service receives the account manager and notification handler.
     */
    @Override
    public void inject(ChatService chatService) {
        injectChatService(chatService);
    }

    /**
     * Sets 24 members on the activity, each from a cached provider. Every activity injected this
     * way receives the same objects. The order of these calls does not change the result, because
     * each provider resolves its own dependencies on first use.
     */
    private BaseActivity injectBaseActivity(BaseActivity instance) {
        BaseActivity_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
        BaseActivity_MembersInjector.injectCurrenciesManager(instance, currenciesManagerProvider.get());
        BaseActivity_MembersInjector.injectMarketingPopupConfig(instance, marketingPopupConfigProvider.get());
        BaseActivity_MembersInjector.injectNotificationHandler(instance, notificationHandlerProvider.get());
        BaseActivity_MembersInjector.injectFeedRepository(instance, feedRepositoryProvider.get());
        BaseActivity_MembersInjector.injectGalleryRepository(instance, galleryRepositoryProvider.get());
        BaseActivity_MembersInjector.injectShopRepository(instance, shopRepositoryProvider.get());
        BaseActivity_MembersInjector.injectFileRepository(instance, fileRepositoryProvider.get());
        BaseActivity_MembersInjector.injectBookingRepository(instance, bookingRepositoryProvider.get());
        BaseActivity_MembersInjector.injectAppConfigRepository(instance, appConfigRepositoryProvider.get());
        BaseActivity_MembersInjector.injectMyAccountRepository(instance, myAccountRepositoryProvider.get());
        BaseActivity_MembersInjector.injectEventRepository(instance, eventRepositoryProvider.get());
        BaseActivity_MembersInjector.injectFeedbackRepository(instance, feedbackRepositoryProvider.get());
        BaseActivity_MembersInjector.injectChatRepository(instance, chatRepositoryProvider.get());
        BaseActivity_MembersInjector.injectAddonRepository(instance, addonRepositoryProvider.get());
        BaseActivity_MembersInjector.injectLoginPopupConfig(instance, loginPopupConfigProvider.get());
        BaseActivity_MembersInjector.injectUnreadMessagesConfig(instance, unreadMessagesConfigProvider.get());
        BaseActivity_MembersInjector.injectImageDownloader(instance, imageDownloaderProvider.get());
        BaseActivity_MembersInjector.injectProductCartManager(instance, productCartManagerProvider.get());
        BaseActivity_MembersInjector.injectAppConfigStorage(instance, appConfigStorageProvider.get());
        BaseActivity_MembersInjector.injectMenuConfigStorage(instance, menuConfigStorageProvider.get());
        BaseActivity_MembersInjector.injectAppIdStorage(instance, appIdStorageProvider.get());
        BaseActivity_MembersInjector.injectLikeStorage(instance, likesConterSharePrefStorageProvider.get());
        BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
        return instance;
    }

    /**
     * The notification service gets the notification handler, SharedPreferences and app config
     * repository, the same instances that activities receive.
     */
    private FirebaseNotificationService injectFirebaseNotificationService(FirebaseNotificationService instance) {
        FirebaseNotificationService_MembersInjector.injectNotificationHandler(instance, notificationHandlerProvider.get());
        FirebaseNotificationService_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
        FirebaseNotificationService_MembersInjector.injectAppConfigRepository(instance, appConfigRepositoryProvider.get());
        return instance;
    }

    /**
     * The location service needs only the app config repository; getting it may create Retrofit
     * and the OkHttp client on first use.
     */
    private UserLocationService injectUserLocationService(UserLocationService instance) {
        UserLocationService_MembersInjector.injectAppConfigRepository(instance, appConfigRepositoryProvider.get());
        return instance;
    }

    /**
     * The chat service gets the shared account manager and notification handler; getting the
     * handler may build the account manager first through its own dependencies.
     */
    private ChatService injectChatService(ChatService instance) {
        ChatService_MembersInjector.injectMAccountManager(instance, accountManagerProvider.get());
        ChatService_MembersInjector.injectMNotificationHandler(instance, notificationHandlerProvider.get());
        return instance;
    }

    /**
     * Holds the module instances that initialize reads. All modules except appModule are optional.
     * Each setter stores its module and returns this for chaining, and a second call to the same
     * setter replaces the earlier module.
     */
    public static final class Builder {
        private AppModule appModule;
        private LoginPopupConfigModule loginPopupConfigModule;
        private SharedPreferencesModule sharedPreferencesModule;
        private UnreadChatNotificationModule unreadChatNotificationModule;
        private RestModule restModule;
        private AccountManagerModule accountManagerModule;
        private CurrenciesModule currenciesModule;
        private MarketingPopupConfigModule marketingPopupConfigModule;
        private MenuConfigStorageModule menuConfigStorageModule;
        private AppConfigStorageModule appConfigStorageModule;
        private NotificationHandlerModule notificationHandlerModule;
        private AppIdStorageModule appIdStorageModule;
        private ServerApiModule serverApiModule;
        private TokenErrorHandlerModule tokenErrorHandlerModule;
        private RepositoryModule repositoryModule;
        private ProductCartManagerModule productCartManagerModule;

        private Builder() {
        }

        /**
         * Fails fast when appModule is missing, because the Application and Context come only from
         * it and there is no default. Every other unset module is replaced with a new no-argument
         * instance. Calling build twice returns two independent injectors that share module
         * objects but not cached dependencies.
         */
        public Injector build() {
            if (appModule == null) {
                // The message contains the AppModule canonical class name followed by "must be
                // set".
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            if (sharedPreferencesModule == null) {
                this.sharedPreferencesModule = new SharedPreferencesModule();
            }
            if (unreadChatNotificationModule == null) {
                this.unreadChatNotificationModule = new UnreadChatNotificationModule();
            }
            if (restModule == null) {
                this.restModule = new RestModule();
            }
            if (accountManagerModule == null) {
                this.accountManagerModule = new AccountManagerModule();
            }
            if (currenciesModule == null) {
                this.currenciesModule = new CurrenciesModule();
            }
            if (marketingPopupConfigModule == null) {
                this.marketingPopupConfigModule = new MarketingPopupConfigModule();
            }
            if (menuConfigStorageModule == null) {
                this.menuConfigStorageModule = new MenuConfigStorageModule();
            }
            if (appConfigStorageModule == null) {
                this.appConfigStorageModule = new AppConfigStorageModule();
            }
            if (notificationHandlerModule == null) {
                this.notificationHandlerModule = new NotificationHandlerModule();
            }
            if (appIdStorageModule == null) {
                this.appIdStorageModule = new AppIdStorageModule();
            }
            if (serverApiModule == null) {
                this.serverApiModule = new ServerApiModule();
            }
            if (tokenErrorHandlerModule == null) {
                this.tokenErrorHandlerModule = new TokenErrorHandlerModule();
            }
            if (repositoryModule == null) {
                this.repositoryModule = new RepositoryModule();
            }
            if (loginPopupConfigModule == null) {
                this.loginPopupConfigModule = new LoginPopupConfigModule();
            }
            if (productCartManagerModule == null) {
                this.productCartManagerModule = new ProductCartManagerModule();
            }
            return new DaggerInjector(this);
        }

        public Builder accountManagerModule(AccountManagerModule accountManagerModule) {
            // Preconditions.checkNotNull rejects null with an exception, so a module field set
            // through a setter is never null.
            this.accountManagerModule = Preconditions.checkNotNull(accountManagerModule);
            return this;
        }

        public Builder marketingPopupConfigModule(MarketingPopupConfigModule marketingPopupConfigModule) {
            // The same null check as the other setters; a null marketing module is rejected
            // immediately rather than being replaced by the default.
            this.marketingPopupConfigModule = Preconditions.checkNotNull(marketingPopupConfigModule);
            return this;
        }

        public Builder appModule(AppModule appModule) {
            // This is the only module build cannot supply itself, so this setter must be called
            // before build.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder loginPopupConfigModule(LoginPopupConfigModule loginPopupConfigModule) {
            this.loginPopupConfigModule = Preconditions.checkNotNull(loginPopupConfigModule);
            return this;
        }

        public Builder unreadChatNotificationModule(UnreadChatNotificationModule unreadChatNotificationModule) {
            this.unreadChatNotificationModule = Preconditions.checkNotNull(unreadChatNotificationModule);
            return this;
        }

        public Builder appConfigStorageModule(AppConfigStorageModule appConfigStorageModule) {
            this.appConfigStorageModule = Preconditions.checkNotNull(appConfigStorageModule);
            return this;
        }

        public Builder menuConfigStorageModule(MenuConfigStorageModule menuConfigStorageModule) {
            this.menuConfigStorageModule = Preconditions.checkNotNull(menuConfigStorageModule);
            return this;
        }

        public Builder repositoryModule(RepositoryModule repositoryModule) {
            this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
            return this;
        }

        public Builder tokenErrorHandlerModule(TokenErrorHandlerModule tokenErrorHandlerModule) {
            this.tokenErrorHandlerModule = Preconditions.checkNotNull(tokenErrorHandlerModule);
            return this;
        }

        public Builder restModule(RestModule restModule) {
            // Supplying a RestModule here replaces the default used for Gson, the cache, the
            // OkHttp client, Retrofit, Picasso and the image downloader.
            this.restModule = Preconditions.checkNotNull(restModule);
            return this;
        }

        public Builder serverApiModule(ServerApiModule serverApiModule) {
            // Supplying a ServerApiModule here changes how every API interface is derived from
            // Retrofit.
            this.serverApiModule = Preconditions.checkNotNull(serverApiModule);
            return this;
        }

        public Builder sharedPreferencesModule(SharedPreferencesModule sharedPreferencesModule) {
            // Supplying a module here changes the one SharedPreferences instance shared by most
            // storage and config objects.
            this.sharedPreferencesModule = Preconditions.checkNotNull(sharedPreferencesModule);
            return this;
        }

        public Builder productCartManagerModule(ProductCartManagerModule productCartManagerModule) {
            this.productCartManagerModule = Preconditions.checkNotNull(productCartManagerModule);
            return this;
        }

        public Builder currenciesModule(CurrenciesModule currenciesModule) {
            this.currenciesModule = Preconditions.checkNotNull(currenciesModule);
            return this;
        }

        public Builder notificationHandlerModule(NotificationHandlerModule notificationHandlerModule) {
            this.notificationHandlerModule = Preconditions.checkNotNull(notificationHandlerModule);
            return this;
        }

        public Builder appIdStorageModule(AppIdStorageModule appIdStorageModule) {
            this.appIdStorageModule = Preconditions.checkNotNull(appIdStorageModule);
            return this;
        }

        /**
         * @deprecated The module is not used by this component; this method has no effect.
         */
        @Deprecated
        public Builder galleryLastPageStorageModule(GalleryLastPageStorageModule galleryLastPageStorageModule) {
            // The argument is only checked for null and is not stored, so passing a module here
            // does not change any object this injector builds.
            Preconditions.checkNotNull(galleryLastPageStorageModule);
            return this;
        }
    }
}
