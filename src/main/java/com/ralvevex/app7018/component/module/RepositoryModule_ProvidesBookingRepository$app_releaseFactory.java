/*
 * Creates a BookingRepository for Dagger's object graph by handing a BookingApi and a
 * TokenErrorHandler to RepositoryModule. The module and both providers are fixed at construction.
 * Each get() asks the providers for their values, calls the module, and fails on a null result.
 * The static proxy runs the same module call with dependencies supplied directly.
 */
package com.ralvevex.app7018.component.module;

import com.ralvevex.app7018.component.network.TokenErrorHandler;
import com.ralvevex.app7018.component.network.api.BookingApi;
import com.ralvevex.app7018.component.network.repository.BookingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesBookingRepository$app_releaseFactory implements Factory<BookingRepository> {
  private final RepositoryModule module;

  /**
   * Consulted on every get(), so the factory does not pin one BookingApi instance itself.
   */
  private final Provider<BookingApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesBookingRepository$app_releaseFactory(RepositoryModule module,
      Provider<BookingApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public BookingRepository get() {
    // Arguments resolve left to right, API before handler. A null return from the module becomes a
    // NullPointerException with the message below rather than a null injection.
    return Preconditions.checkNotNull(
        module.providesBookingRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvidesBookingRepository$app_releaseFactory create(
      RepositoryModule module, Provider<BookingApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    // Same as calling the constructor; used where a factory object is needed that can be asked
    // repeatedly for a BookingRepository.
    return new RepositoryModule_ProvidesBookingRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /**
   * Proxies {@link RepositoryModule#providesBookingRepository$app_release(BookingApi, TokenErrorHandler)}.
   */
  public static BookingRepository proxyProvidesBookingRepository$app_release(RepositoryModule instance,
      BookingApi api, TokenErrorHandler tokenErrorHandler) {
    // Callers pass the API and handler directly; only the null check is shared with get().
    return Preconditions.checkNotNull(
        instance.providesBookingRepository$app_release(api, tokenErrorHandler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
