/*
 * Produces the ChatApi from a Retrofit instance through providesChatApi$app_release on the held
 * ServerApiModule, and refuses null. The instance path resolves Retrofit lazily via
 * retrofitProvider. The static proxy skips the provider and uses the Retrofit it is given.
 */
package com.ralvevex.app7018.component.module;

import com.ralvevex.app7018.component.network.api.ChatApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesChatApi$app_releaseFactory implements Factory<ChatApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesChatApi$app_releaseFactory(ServerApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Every call asks the provider first and then the module. If the module returns null,
   * checkNotNull throws NullPointerException instead of passing the null on.
   */
  @Override
  public ChatApi get() {
    return Preconditions.checkNotNull(
        module.providesChatApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesChatApi$app_releaseFactory create(ServerApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesChatApi$app_releaseFactory(module, retrofitProvider);
  }

  /**
   * Applies the same check to a Retrofit passed in by the caller.
   */
  public static ChatApi proxyProvidesChatApi$app_release(ServerApiModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesChatApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
