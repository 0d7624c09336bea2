package com.ralvevex.app7018.component.module

import com.ralvevex.app7018.component.AccountManager
import com.ralvevex.app7018.component.network.TokenErrorHandler
import com.ralvevex.app7018.component.network.api.RefreshTokenApi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class TokenErrorHandlerModule {

    @Provides
    @Singleton
    internal fun providesTokenErrorHandler(
        api: RefreshTokenApi,
        accountManager: AccountManager
    ): TokenErrorHandler =
        TokenErrorHandler(api, accountManager)
}
