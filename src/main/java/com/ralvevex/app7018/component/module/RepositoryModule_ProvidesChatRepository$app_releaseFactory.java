/*
 * Supplies a ChatRepository to Dagger's object graph, built by RepositoryModule from a ChatApi and
 * a TokenErrorHandler. The factory stores providers, not values, so every get() fetches fresh
 * inputs from them, invokes the module and rejects null. The static proxy performs the same module
 * call when the caller already has the API and handler in hand.
 */
package com.ralvevex.app7018.component.module;

import com.ralvevex.app7018.component.network.TokenErrorHandler;
import com.ralvevex.app7018.component.network.api.ChatApi;
import com.ralvevex.app7018.component.network.repository.ChatRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesChatRepository$app_releaseFactory implements Factory<ChatRepository> {
  private final RepositoryModule module;

  /**
   * Read on each get() rather than once at construction, so the factory itself holds no ChatApi.
   */
  private final Provider<ChatApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesChatRepository$app_releaseFactory(RepositoryModule module,
      Provider<ChatApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public ChatRepository get() {
    // apiProvider.get() runs before tokenErrorHandlerProvider.get() because Java evaluates
    // arguments in order. A null repository triggers a NullPointerException carrying the message
    // below.
    return Preconditions.checkNotNull(
        module.providesChatRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvidesChatRepository$app_releaseFactory create(
      RepositoryModule module, Provider<ChatApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesChatRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /**
   * Proxies {@link RepositoryModule#providesChatRepository$app_release(ChatApi, TokenErrorHandler)}.
   */
  public static ChatRepository proxyProvidesChatRepository$app_release(RepositoryModule instance,
      ChatApi api, TokenErrorHandler tokenErrorHandler) {
    // No providers are involved here; the supplied API and handler go straight to the module, and
    // null is still rejected.
    return Preconditions.checkNotNull(
        instance.providesChatRepository$app_release(api, tokenErrorHandler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
