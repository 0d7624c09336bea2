/*
 * Produces a GalleryRepository for Dagger's object graph, and unlike the other repository
 * factories here it needs three inputs: a GalleryApi, a TokenErrorHandler and Android
 * SharedPreferences. The module and three providers are captured at construction. Each get()
 * resolves all three providers at call time, hands them to RepositoryModule and rejects a null
 * result. The static proxy accepts the three dependencies directly and applies the same check.
 */
package com.ralvevex.app7018.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app7018.component.network.TokenErrorHandler;
import com.ralvevex.app7018.component.network.api.GalleryApi;
import com.ralvevex.app7018.component.network.repository.GalleryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesGalleryRepository$app_releaseFactory implements Factory<GalleryRepository> {
  private final RepositoryModule module;

  private final Provider<GalleryApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  /**
   * Third dependency beyond the API and handler; it is resolved on every get() like the others,
   * and this factory stores no SharedPreferences instance.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public RepositoryModule_ProvidesGalleryRepository$app_releaseFactory(RepositoryModule module,
      Provider<GalleryApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // The constructor's parameter order must match the module method's order: API, handler, then
    // preferences.
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public GalleryRepository get() {
    // Java evaluates the three arguments left to right, so providers are queried in order: API,
    // then handler, then preferences. If any provider throws, the later ones are not called. A
    // null repository raises a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesGalleryRepository$app_release(
            apiProvider.get(), tokenErrorHandlerProvider.get(), sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvidesGalleryRepository$app_releaseFactory create(
      RepositoryModule module, Provider<GalleryApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // Static equivalent of the four-argument constructor, returning a factory that can be asked
    // repeatedly for a GalleryRepository.
    return new RepositoryModule_ProvidesGalleryRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider, sharedPreferencesProvider);
  }

  /**
   * Proxies {@link RepositoryModule#providesGalleryRepository$app_release(GalleryApi, TokenErrorHandler, SharedPreferences)}.
   */
  public static GalleryRepository proxyProvidesGalleryRepository$app_release(RepositoryModule instance,
      GalleryApi api, TokenErrorHandler tokenErrorHandler, SharedPreferences sharedPreferences) {
    // No provider is consulted; the caller's three instances go straight to the module and must
    // yield a non-null repository.
    return Preconditions.checkNotNull(
        instance.providesGalleryRepository$app_release(api, tokenErrorHandler, sharedPreferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
