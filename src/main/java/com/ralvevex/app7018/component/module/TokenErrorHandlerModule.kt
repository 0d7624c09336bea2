package com.ralvevex.app7018.component.module

import com.ralvevex.app7018.component.AccountManager
import com.ralvevex.app7018.component.network.TokenErrorHandler
import com.ralvevex.app7018.component.network.api.RefreshTokenApi
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import javax.inject.Singleton

@Module
class TokenErrorHandlerModule {

    @Provides
    @Singleton
    internal fun providesTokenErrorHandler(
        api: RefreshTokenApi,
        accountManager: AccountManager,
        retrofit: Retrofit
    ): TokenErrorHandler =
        TokenErrorHandler(api, accountManager, retrofit)
}
