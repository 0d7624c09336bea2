/*
 * Creates the EventApi by calling providesEventApi$app_release on the held ServerApiModule with a
 * Retrofit instance, and refuses a null result. The module and provider are fixed at construction,
 * and Retrofit is resolved only when get() is called.
 */
package com.ralvevex.app7018.component.module;

import com.ralvevex.app7018.component.network.api.EventApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesEventApi$app_releaseFactory implements Factory<EventApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Stores both references as given, and no lookup happens until get().
   */
  public ServerApiModule_ProvidesEventApi$app_releaseFactory(ServerApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Returns the module's EventApi as it is, and a null throws NullPointerException with the
   * message below.
   */
  @Override
  public EventApi get() {
    return Preconditions.checkNotNull(
        module.providesEventApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesEventApi$app_releaseFactory create(ServerApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesEventApi$app_releaseFactory(module, retrofitProvider);
  }

  public static EventApi proxyProvidesEventApi$app_release(ServerApiModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesEventApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
