/*
 * Registers one repository per API interface, each built from that API and the shared
 * TokenErrorHandler; only the gallery repository also receives SharedPreferences. Every provider
 * is @Singleton, so each repository is created at most once per component and reused at all
 * injection points. Dagger resolves the parameters from other bindings, so an API or handler
 * missing from the graph stops the component from building.
 */
package com.ralvevex.app7018.component.module

import android.content.SharedPreferences

import com.ralvevex.app7018.component.network.TokenErrorHandler
import com.ralvevex.app7018.component.network.api.AddonApi
import com.ralvevex.app7018.component.network.api.AppConfigApi
import com.ralvevex.app7018.component.network.api.BookingApi
import com.ralvevex.app7018.component.network.api.ChatApi
import com.ralvevex.app7018.component.network.api.EventApi
import com.ralvevex.app7018.component.network.api.FeedApi
import com.ralvevex.app7018.component.network.api.FeedbackApi
import com.ralvevex.app7018.component.network.api.FileApi
import com.ralvevex.app7018.component.network.api.GalleryApi
import com.ralvevex.app7018.component.network.api.MyAccountApi
import com.ralvevex.app7018.component.network.api.ShopApi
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

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class RepositoryModule {

    /**
     * Addon calls go through AddonApi, and token failures go to the same handler instance that
     * every other repository here receives.
     */
    @Provides
    @Singleton
    internal fun providesAddonRepository(api: AddonApi, tokenErrorHandler: TokenErrorHandler): AddonRepository {
        return AddonRepository(api, tokenErrorHandler)
    }

    /**
     * FeedRepository wraps FeedApi with the shared token error handler.
     */
    @Provides
    @Singleton
    internal fun providesFeedRepository(api: FeedApi, tokenErrorHandler: TokenErrorHandler): FeedRepository {
        return FeedRepository(api, tokenErrorHandler)
    }

    /**
     * The only provider here that also takes SharedPreferences, so the gallery repository uses the
     * same preferences binding as the config storage modules.
     */
    @Provides
    @Singleton
    internal fun providesGalleryRepository(api: GalleryApi, tokenErrorHandler: TokenErrorHandler,
                                           sharedPreferences: SharedPreferences): GalleryRepository {
        // Arguments are passed in constructor order: API, handler, then preferences.
        return GalleryRepository(api, tokenErrorHandler, sharedPreferences)
    }

    /**
     * ShopRepository wraps ShopApi with the shared token error handler.
     */
    @Provides
    @Singleton
    internal fun providesShopRepository(api: ShopApi, tokenErrorHandler: TokenErrorHandler): ShopRepository {
        return ShopRepository(api, tokenErrorHandler)
    }

    /**
     * FileRepository wraps FileApi with the shared token error handler.
     */
    @Provides
    @Singleton
    internal fun providesFileRepository(api: FileApi, tokenErrorHandler: TokenErrorHandler): FileRepository {
        return FileRepository(api, tokenErrorHandler)
    }

    /**
     * BookingRepository wraps BookingApi with the shared token error handler.
     */
    @Provides
    @Singleton
    internal fun providesBookingRepository(api: BookingApi, tokenErrorHandler: TokenErrorHandler): BookingRepository {
        return BookingRepository(api, tokenErrorHandler)
    }

    /**
     * AppConfigRepository wraps AppConfigApi; it is separate from AppConfigStorage, which
     * NotificationHandlerModule injects.
     */
    @Provides
    @Singleton
    internal fun providesAppConfigRepository(api: AppConfigApi, tokenErrorHandler: TokenErrorHandler): AppConfigRepository {
        return AppConfigRepository(api, tokenErrorHandler)
    }

    /**
     * MyAccountRepository wraps MyAccountApi with the shared token error handler.
     */
    @Provides
    @Singleton
    internal fun providesMyAccountRepository(api: MyAccountApi, tokenErrorHandler: TokenErrorHandler): MyAccountRepository {
        return MyAccountRepository(api, tokenErrorHandler)
    }

    /**
     * EventRepository wraps EventApi with the shared token error handler.
     */
    @Provides
    @Singleton
    internal fun providesEventRepository(api: EventApi, tokenErrorHandler: TokenErrorHandler): EventRepository {
        return EventRepository(api, tokenErrorHandler)
    }

    /**
     * FeedbackRepository wraps FeedbackApi with the shared token error handler.
     */
    @Provides
    @Singleton
    internal fun providesFeedbackRepository(api: FeedbackApi, tokenErrorHandler: TokenErrorHandler): FeedbackRepository {
        return FeedbackRepository(api, tokenErrorHandler)
    }

    /**
     * ChatRepository wraps ChatApi and is, like the others, one instance per component.
     */
    @Provides
    @Singleton
    internal fun providesChatRepository(api: ChatApi, tokenErrorHandler: TokenErrorHandler): ChatRepository {
        return ChatRepository(api, tokenErrorHandler)
    }
}
