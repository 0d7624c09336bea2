/*
 * Returns the Application from the module's providesApplication$app_release method on each get(),
 * with no arguments and no caching. A null result makes Preconditions.checkNotNull throw
 * NullPointerException with the given message.
 */
package com.ralvevex.app7018.component.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesApplication$app_releaseFactory
    implements Factory<Application> {
  private final AppModule module;

  public AppModule_ProvidesApplication$app_releaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    // Every call goes back to the module, so whatever the module returns at that moment is what
    // the caller gets.
    return Preconditions.checkNotNull(
        module.providesApplication$app_release(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvidesApplication$app_releaseFactory create(AppModule module) {
    return new AppModule_ProvidesApplication$app_releaseFactory(module);
  }

  /** Proxies {@link AppModule#providesApplication$app_release} */
  public static Application proxyProvidesApplication$app_release(AppModule instance) {
    // Calls the module directly with the same non-null rule as get().
    return Preconditions.checkNotNull(
        instance.providesApplication$app_release(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
