/*
 * Obtains the FileApi from providesFileApi$app_release on the held ServerApiModule by passing it a
 * Retrofit instance, and refuses a null result. Retrofit is read from its provider inside get(),
 * or supplied by the caller to the static proxy.
 */
package com.ralvevex.app7018.component.module;

import com.ralvevex.app7018.component.network.api.FileApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesFileApi$app_releaseFactory implements Factory<FileApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesFileApi$app_releaseFactory(ServerApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Each call repeats the lookup and the module call. A null FileApi throws NullPointerException
   * rather than reaching the caller.
   */
  @Override
  public FileApi get() {
    return Preconditions.checkNotNull(
        module.providesFileApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesFileApi$app_releaseFactory create(ServerApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesFileApi$app_releaseFactory(module, retrofitProvider);
  }

  /**
   * Applies the same null check to a Retrofit the caller already has.
   */
  public static FileApi proxyProvidesFileApi$app_release(ServerApiModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesFileApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
