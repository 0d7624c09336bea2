/*
 * Produces an AppConfigRepository for Dagger's object graph by passing an AppConfigApi and a
 * TokenErrorHandler to RepositoryModule. Construction only stores the module and two providers.
 * Dependencies are fetched lazily inside get(), once per call, and the module's result is checked
 * for null before it is returned. The static proxy offers the same construction path to code that
 * already holds the API and handler.
 */
package com.ralvevex.app7018.component.module;

import com.ralvevex.app7018.component.network.TokenErrorHandler;
import com.ralvevex.app7018.component.network.api.AppConfigApi;
import com.ralvevex.app7018.component.network.repository.AppConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory implements Factory<AppConfigRepository> {
  private final RepositoryModule module;

  private final Provider<AppConfigApi> apiProvider;

  /**
   * Resolved per get() call alongside apiProvider, so the handler passed in is whatever this
   * provider yields at that moment.
   */
  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory(RepositoryModule module,
      Provider<AppConfigApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public AppConfigRepository get() {
    // The API provider is invoked first, then the handler provider; if the module returns null, a
    // NullPointerException with the message below is thrown.
    return Preconditions.checkNotNull(
        module.providesAppConfigRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory create(
      RepositoryModule module, Provider<AppConfigApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    // Static equivalent of the constructor; a component can keep the returned factory and call
    // get() each time an AppConfigRepository is needed.
    return new RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /**
   * Proxies {@link RepositoryModule#providesAppConfigRepository$app_release(AppConfigApi, TokenErrorHandler)}.
   */
  public static AppConfigRepository proxyProvidesAppConfigRepository$app_release(
      RepositoryModule instance, AppConfigApi api, TokenErrorHandler tokenErrorHandler) {
    // Skips the providers entirely and forwards the given instances, still refusing a null
    // repository.
    return Preconditions.checkNotNull(
        instance.providesAppConfigRepository$app_release(api, tokenErrorHandler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
