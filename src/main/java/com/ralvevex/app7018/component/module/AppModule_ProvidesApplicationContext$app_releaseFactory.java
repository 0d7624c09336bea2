/*
 * Returns the Context from the module's providesApplicationContext$app_release method on each
 * get(). No arguments are passed and nothing is cached. A null result makes
 * Preconditions.checkNotNull throw NullPointerException with the given message.
 */
package com.ralvevex.app7018.component.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesApplicationContext$app_releaseFactory
    implements Factory<Context> {
  private final AppModule module;

  public AppModule_ProvidesApplicationContext$app_releaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // The module is asked again on every call, so the factory keeps no state beyond the module
    // reference.
    return Preconditions.checkNotNull(
        module.providesApplicationContext$app_release(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvidesApplicationContext$app_releaseFactory create(AppModule module) {
    return new AppModule_ProvidesApplicationContext$app_releaseFactory(module);
  }

  /** Proxies {@link AppModule#providesApplicationContext$app_release} */
  public static Context proxyProvidesApplicationContext$app_release(AppModule instance) {
    // The same null-checked call, made without a factory instance.
    return Preconditions.checkNotNull(
        instance.providesApplicationContext$app_release(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
