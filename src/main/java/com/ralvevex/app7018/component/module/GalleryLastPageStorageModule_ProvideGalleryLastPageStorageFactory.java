/*
 * Builds a GalleryLastPageStorage for injection. Each get() takes SharedPreferences from its
 * provider and passes it to the module's provideGalleryLastPageStorage method. The factory keeps
 * no built instance, so repeated requests call the module again. A null result makes
 * Preconditions.checkNotNull throw NullPointerException with the given message.
 */
package com.ralvevex.app7018.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app7018.component.GalleryLastPageStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GalleryLastPageStorageModule_ProvideGalleryLastPageStorageFactory
    implements Factory<GalleryLastPageStorage> {
  private final GalleryLastPageStorageModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Only stores the module and the provider. No SharedPreferences value is fetched until get()
   * runs.
   */
  public GalleryLastPageStorageModule_ProvideGalleryLastPageStorageFactory(
      GalleryLastPageStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public GalleryLastPageStorage get() {
    // The provider is called first. If it throws, the module is not reached and no storage is
    // built.
    return Preconditions.checkNotNull(
        module.provideGalleryLastPageStorage(sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GalleryLastPageStorageModule_ProvideGalleryLastPageStorageFactory create(
      GalleryLastPageStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new GalleryLastPageStorageModule_ProvideGalleryLastPageStorageFactory(
        module, sharedPreferencesProvider);
  }

  /** Proxies {@link GalleryLastPageStorageModule#provideGalleryLastPageStorage} */
  public static GalleryLastPageStorage proxyProvideGalleryLastPageStorage(
      GalleryLastPageStorageModule instance, SharedPreferences sharedPreferences) {
    // A direct call for code that already holds a SharedPreferences. It is subject to the same
    // non-null rule.
    return Preconditions.checkNotNull(
        instance.provideGalleryLastPageStorage(sharedPreferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
