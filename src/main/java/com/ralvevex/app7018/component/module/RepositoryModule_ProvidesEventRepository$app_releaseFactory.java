/*
 * Yields an EventRepository for Dagger's object graph by delegating to RepositoryModule with an
 * EventApi and a TokenErrorHandler. Both dependencies arrive as providers that are only queried
 * inside get(), once per call. The module's result must be non-null or a NullPointerException is
 * thrown. The static proxy gives the same result from dependencies passed in directly.
 */
package com.ralvevex.app7018.component.module;

import com.ralvevex.app7018.component.network.TokenErrorHandler;
import com.ralvevex.app7018.component.network.api.EventApi;
import com.ralvevex.app7018.component.network.repository.EventRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesEventRepository$app_releaseFactory implements Factory<EventRepository> {
  private final RepositoryModule module;

  private final Provider<EventApi> apiProvider;

  /**
   * Like apiProvider, queried at each get(); the factory caches neither dependency nor the
   * repository it returns.
   */
  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesEventRepository$app_releaseFactory(RepositoryModule module,
      Provider<EventApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public EventRepository get() {
    // The API is fetched first, then the handler, since Java evaluates arguments left to right; a
    // null from the module fails with the message below.
    return Preconditions.checkNotNull(
        module.providesEventRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvidesEventRepository$app_releaseFactory create(
      RepositoryModule module, Provider<EventApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    // Static counterpart of the constructor, returning a reusable factory that can be asked for an
    // EventRepository any number of times.
    return new RepositoryModule_ProvidesEventRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /**
   * Proxies {@link RepositoryModule#providesEventRepository$app_release(EventApi, TokenErrorHandler)}.
   */
  public static EventRepository proxyProvidesEventRepository$app_release(RepositoryModule instance,
      EventApi api, TokenErrorHandler tokenErrorHandler) {
    // Bypasses the providers and forwards the given instances to the module under the same null
    // rule.
    return Preconditions.checkNotNull(
        instance.providesEventRepository$app_release(api, tokenErrorHandler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
