/*
 * Builds an AddonRepository for Dagger's object graph from an AddonApi and a TokenErrorHandler by
 * delegating to RepositoryModule. The factory holds providers rather than the dependencies
 * themselves, so each get() pulls both inputs at call time and passes them to the module. The
 * static proxy takes inputs the caller already has. Both paths reject a null result.
 */
package com.ralvevex.app7018.component.module;

import com.ralvevex.app7018.component.network.TokenErrorHandler;
import com.ralvevex.app7018.component.network.api.AddonApi;
import com.ralvevex.app7018.component.network.repository.AddonRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesAddonRepository$app_releaseFactory implements Factory<AddonRepository> {
  private final RepositoryModule module;

  private final Provider<AddonApi> apiProvider;

  /**
   * Paired with apiProvider; both are resolved again on every get(), and no instance is cached
   * here.
   */
  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesAddonRepository$app_releaseFactory(RepositoryModule module,
      Provider<AddonApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public AddonRepository get() {
    // Java evaluates the arguments left to right, so the API is fetched before the handler; a null
    // repository raises a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.providesAddonRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvidesAddonRepository$app_releaseFactory create(
      RepositoryModule module, Provider<AddonApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesAddonRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /**
   * Proxies {@link RepositoryModule#providesAddonRepository$app_release(AddonApi, TokenErrorHandler)}.
   */
  public static AddonRepository proxyProvidesAddonRepository$app_release(RepositoryModule instance,
      AddonApi api, TokenErrorHandler tokenErrorHandler) {
    // Uses ready-made dependencies, so no provider is consulted, but the same null check applies.
    return Preconditions.checkNotNull(
        instance.providesAddonRepository$app_release(api, tokenErrorHandler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
