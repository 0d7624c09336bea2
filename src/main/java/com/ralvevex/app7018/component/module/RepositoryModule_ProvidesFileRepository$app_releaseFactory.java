/*
 * Supplies a FileRepository to Dagger's object graph by passing a FileApi and a TokenErrorHandler
 * to RepositoryModule. Dependencies are held as providers and resolved within each get() call,
 * never at construction. The module's result is required to be non-null. The static proxy repeats
 * the module call for callers that already own the API and handler.
 */
package com.ralvevex.app7018.component.module;

import com.ralvevex.app7018.component.network.TokenErrorHandler;
import com.ralvevex.app7018.component.network.api.FileApi;
import com.ralvevex.app7018.component.network.repository.FileRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesFileRepository$app_releaseFactory implements Factory<FileRepository> {
  private final RepositoryModule module;

  /**
   * Resolved anew on each get(), so the factory does not hold a FileApi of its own.
   */
  private final Provider<FileApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesFileRepository$app_releaseFactory(RepositoryModule module,
      Provider<FileApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public FileRepository get() {
    // Arguments resolve left to right, so the API comes before the handler. A null from the module
    // raises a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesFileRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvidesFileRepository$app_releaseFactory create(
      RepositoryModule module, Provider<FileApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    // Same effect as the constructor; the factory it returns can be called for a FileRepository
    // whenever one is needed.
    return new RepositoryModule_ProvidesFileRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /**
   * Proxies {@link RepositoryModule#providesFileRepository$app_release(FileApi, TokenErrorHandler)}.
   */
  public static FileRepository proxyProvidesFileRepository$app_release(RepositoryModule instance,
      FileApi api, TokenErrorHandler tokenErrorHandler) {
    // Uses the passed instances directly instead of providers, keeping the same null rejection.
    return Preconditions.checkNotNull(
        instance.providesFileRepository$app_release(api, tokenErrorHandler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
