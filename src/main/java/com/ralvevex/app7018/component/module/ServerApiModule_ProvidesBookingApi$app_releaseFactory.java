/*
 * Supplies the BookingApi by giving a Retrofit instance to providesBookingApi$app_release on the
 * held ServerApiModule, and rejects a null result. get() looks Retrofit up through its provider
 * when called. The static proxy is for callers that already hold a Retrofit.
 */
package com.ralvevex.app7018.component.module;

import com.ralvevex.app7018.component.network.api.BookingApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesBookingApi$app_releaseFactory implements Factory<BookingApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesBookingApi$app_releaseFactory(ServerApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * The module runs again on every call because nothing here keeps the result. A null return
   * throws NullPointerException carrying the message below.
   */
  @Override
  public BookingApi get() {
    return Preconditions.checkNotNull(
        module.providesBookingApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesBookingApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesBookingApi$app_releaseFactory(module, retrofitProvider);
  }

  public static BookingApi proxyProvidesBookingApi$app_release(ServerApiModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesBookingApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
