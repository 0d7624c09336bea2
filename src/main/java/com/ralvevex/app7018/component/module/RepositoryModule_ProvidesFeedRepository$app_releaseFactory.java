/*
 * Provides a FeedRepository to Dagger's object graph through RepositoryModule, feeding it a
 * FeedApi and a TokenErrorHandler. Providers for both are stored at construction and resolved only
 * when get() runs, on every call. The module's return value is null-checked before use. The static
 * proxy makes the same module call with caller-supplied dependencies.
 */
package com.ralvevex.app7018.component.module;

import com.ralvevex.app7018.component.network.TokenErrorHandler;
import com.ralvevex.app7018.component.network.api.FeedApi;
import com.ralvevex.app7018.component.network.repository.FeedRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesFeedRepository$app_releaseFactory implements Factory<FeedRepository> {
  private final RepositoryModule module;

  /**
   * Asked for a FeedApi on each get(); this class stores none itself.
   */
  private final Provider<FeedApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesFeedRepository$app_releaseFactory(RepositoryModule module,
      Provider<FeedApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public FeedRepository get() {
    // Evaluation order is API, then handler. If the module produces null, a NullPointerException
    // with the message below replaces a silent null.
    return Preconditions.checkNotNull(
        module.providesFeedRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvidesFeedRepository$app_releaseFactory create(
      RepositoryModule module, Provider<FeedApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    // Equivalent to the constructor; the returned factory can be held and called repeatedly for
    // FeedRepository instances.
    return new RepositoryModule_ProvidesFeedRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /**
   * Proxies {@link RepositoryModule#providesFeedRepository$app_release(FeedApi, TokenErrorHandler)}.
   */
  public static FeedRepository proxyProvidesFeedRepository$app_release(RepositoryModule instance,
      FeedApi api, TokenErrorHandler tokenErrorHandler) {
    // Providers are not used here; the caller's instances are passed straight through, with the
    // same non-null requirement.
    return Preconditions.checkNotNull(
        instance.providesFeedRepository$app_release(api, tokenErrorHandler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
