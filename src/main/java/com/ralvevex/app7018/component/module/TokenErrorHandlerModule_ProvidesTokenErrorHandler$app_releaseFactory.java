/*
 * Supplies a TokenErrorHandler to a Dagger graph by delegating to the module's
 * providesTokenErrorHandler$app_release method. The module and three providers are stored once at
 * construction. Each get() asks the providers for a RefreshTokenApi, an AccountManager and a
 * Retrofit, passes them to the module, and rejects a null result. The static proxy method makes
 * the same module call with dependencies passed in directly.
 */
package com.ralvevex.app7018.component.module;

import com.ralvevex.app7018.component.AccountManager;
import com.ralvevex.app7018.component.network.TokenErrorHandler;
import com.ralvevex.app7018.component.network.api.RefreshTokenApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class TokenErrorHandlerModule_ProvidesTokenErrorHandler$app_releaseFactory implements Factory<TokenErrorHandler> {
  private final TokenErrorHandlerModule module;

  private final Provider<RefreshTokenApi> apiProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<Retrofit> retrofitProvider;

  public TokenErrorHandlerModule_ProvidesTokenErrorHandler$app_releaseFactory(
      TokenErrorHandlerModule module,
      Provider<RefreshTokenApi> apiProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TokenErrorHandler get() {
    // Nothing is cached here, so every get() queries all three providers again and calls the
    // module anew. A null from the module fails with a NullPointerException carrying the given
    // message.
    return Preconditions.checkNotNull(module.providesTokenErrorHandler$app_release(apiProvider.get(), accountManagerProvider.get(), retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor.
   */
  public static TokenErrorHandlerModule_ProvidesTokenErrorHandler$app_releaseFactory create(
      TokenErrorHandlerModule module,
      Provider<RefreshTokenApi> apiProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<Retrofit> retrofitProvider) {
    return new TokenErrorHandlerModule_ProvidesTokenErrorHandler$app_releaseFactory(module, apiProvider, accountManagerProvider, retrofitProvider);
  }

  /**
   * Skips the providers and uses the caller's instances as given, with the same non-null check on
   * the result.
   */
  public static TokenErrorHandler proxyProvidesTokenErrorHandler$app_release(TokenErrorHandlerModule instance, RefreshTokenApi api, AccountManager accountManager, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.providesTokenErrorHandler$app_release(api, accountManager, retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
