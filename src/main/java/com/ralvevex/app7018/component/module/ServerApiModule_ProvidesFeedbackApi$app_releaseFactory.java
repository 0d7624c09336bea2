/*
 * Provides the FeedbackApi by giving a Retrofit instance to providesFeedbackApi$app_release on the
 * held ServerApiModule, and turns a null result into an exception. get() resolves Retrofit through
 * retrofitProvider when called, and the static proxy takes it as an argument.
 */
package com.ralvevex.app7018.component.module;

import com.ralvevex.app7018.component.network.api.FeedbackApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesFeedbackApi$app_releaseFactory implements Factory<FeedbackApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesFeedbackApi$app_releaseFactory(ServerApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Asks the provider before the module, and the module is called again each time. A null return
   * throws NullPointerException with the message below.
   */
  @Override
  public FeedbackApi get() {
    return Preconditions.checkNotNull(
        module.providesFeedbackApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesFeedbackApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesFeedbackApi$app_releaseFactory(module, retrofitProvider);
  }

  /**
   * Applies the same null rule as get() without using the provider.
   */
  public static FeedbackApi proxyProvidesFeedbackApi$app_release(ServerApiModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesFeedbackApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
