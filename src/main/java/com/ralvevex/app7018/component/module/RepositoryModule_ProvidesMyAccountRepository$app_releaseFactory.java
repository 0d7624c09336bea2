/*
 * Creates a MyAccountRepository for Dagger's object graph by calling RepositoryModule with a
 * MyAccountApi and a TokenErrorHandler. The constructor only records the module and two providers.
 * Values are drawn from those providers inside get(), once per call, and the module's output is
 * null-checked. The static proxy runs the same call with dependencies the caller provides.
 */
package com.ralvevex.app7018.component.module;

import com.ralvevex.app7018.component.network.TokenErrorHandler;
import com.ralvevex.app7018.component.network.api.MyAccountApi;
import com.ralvevex.app7018.component.network.repository.MyAccountRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesMyAccountRepository$app_releaseFactory implements Factory<MyAccountRepository> {
  private final RepositoryModule module;

  private final Provider<MyAccountApi> apiProvider;

  /**
   * Fetched on each get() together with apiProvider, so the factory caches neither the handler nor
   * the repository.
   */
  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesMyAccountRepository$app_releaseFactory(RepositoryModule module,
      Provider<MyAccountApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public MyAccountRepository get() {
    // The API provider runs first, then the handler provider. A null return from the module throws
    // a NullPointerException with the message below rather than injecting null.
    return Preconditions.checkNotNull(
        module.providesMyAccountRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvidesMyAccountRepository$app_releaseFactory create(
      RepositoryModule module, Provider<MyAccountApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesMyAccountRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /**
   * Proxies {@link RepositoryModule#providesMyAccountRepository$app_release(MyAccountApi, TokenErrorHandler)}.
   */
  public static MyAccountRepository proxyProvidesMyAccountRepository$app_release(
      RepositoryModule instance, MyAccountApi api, TokenErrorHandler tokenErrorHandler) {
    // Works with already-built instances instead of providers and enforces the same non-null
    // result.
    return Preconditions.checkNotNull(
        instance.providesMyAccountRepository$app_release(api, tokenErrorHandler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
