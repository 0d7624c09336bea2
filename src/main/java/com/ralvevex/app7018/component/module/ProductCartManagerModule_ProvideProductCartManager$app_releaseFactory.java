/*
 * Supplies a ProductCartManager to Dagger's object graph by delegating to
 * ProductCartManagerModule. get() calls the module's provider method on each request and rejects a
 * null result. The static proxy does the same for a caller that already holds a module instance.
 */
package com.ralvevex.app7018.component.module;

import com.ralvevex.app7018.model.tool.ProductCartManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductCartManagerModule_ProvideProductCartManager$app_releaseFactory implements Factory<ProductCartManager> {
  /**
   * Every get() goes through this module, and the factory itself keeps no ProductCartManager
   * between calls.
   */
  private final ProductCartManagerModule module;

  public ProductCartManagerModule_ProvideProductCartManager$app_releaseFactory(
      ProductCartManagerModule module) {
    this.module = module;
  }

  @Override
  public ProductCartManager get() {
    // A null from the module throws a NullPointerException with this message instead of handing
    // null to the injection site.
    return Preconditions.checkNotNull(
        module.provideProductCartManager$app_release(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProductCartManagerModule_ProvideProductCartManager$app_releaseFactory create(
      ProductCartManagerModule module) {
    return new ProductCartManagerModule_ProvideProductCartManager$app_releaseFactory(module);
  }

  /** Proxies {@link ProductCartManagerModule#provideProductCartManager$app_release()}. */
  public static ProductCartManager proxyProvideProductCartManager$app_release(
      ProductCartManagerModule instance) {
    return Preconditions.checkNotNull(
        instance.provideProductCartManager$app_release(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
