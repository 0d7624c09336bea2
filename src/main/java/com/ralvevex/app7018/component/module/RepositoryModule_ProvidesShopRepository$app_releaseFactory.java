/*
 * Supplies a ShopRepository to Dagger's object graph through RepositoryModule, using a ShopApi and
 * a TokenErrorHandler. Both arrive as providers that are only asked for values when get() runs, on
 * every call. A null result is rejected before it is returned. The static proxy covers callers
 * that already hold both dependencies.
 */
package com.ralvevex.app7018.component.module;

import com.ralvevex.app7018.component.network.TokenErrorHandler;
import com.ralvevex.app7018.component.network.api.ShopApi;
import com.ralvevex.app7018.component.network.repository.ShopRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesShopRepository$app_releaseFactory implements Factory<ShopRepository> {
  private final RepositoryModule module;

  /**
   * Queried on each get(); the factory stores no ShopApi between calls.
   */
  private final Provider<ShopApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesShopRepository$app_releaseFactory(RepositoryModule module,
      Provider<ShopApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public ShopRepository get() {
    // Evaluation order is API, then handler; a null from the module becomes a NullPointerException
    // with the message below.
    return Preconditions.checkNotNull(
        module.providesShopRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvidesShopRepository$app_releaseFactory create(
      RepositoryModule module, Provider<ShopApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    // Same as invoking the constructor; yields a factory that can hand out ShopRepository
    // instances on demand.
    return new RepositoryModule_ProvidesShopRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /**
   * Proxies {@link RepositoryModule#providesShopRepository$app_release(ShopApi, TokenErrorHandler)}.
   */
  public static ShopRepository proxyProvidesShopRepository$app_release(RepositoryModule instance,
      ShopApi api, TokenErrorHandler tokenErrorHandler) {
    // Passes the given instances through without providers and applies the identical null check.
    return Preconditions.checkNotNull(
        instance.providesShopRepository$app_release(api, tokenErrorHandler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
