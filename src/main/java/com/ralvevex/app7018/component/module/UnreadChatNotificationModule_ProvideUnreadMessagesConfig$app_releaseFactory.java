/*
 * Supplies an UnreadMessagesConfig for injection by passing SharedPreferences from its provider
 * into the module's provideUnreadMessagesConfig$app_release method. get() fetches the preferences
 * and calls the module each time, keeping no result of its own, and the static proxy does the same
 * for a caller holding the module and preferences; both reject a null config with a
 * NullPointerException.
 */
package com.ralvevex.app7018.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app7018.component.stat.UnreadMessagesConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UnreadChatNotificationModule_ProvideUnreadMessagesConfig$app_releaseFactory implements Factory<UnreadMessagesConfig> {
  private final UnreadChatNotificationModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public UnreadChatNotificationModule_ProvideUnreadMessagesConfig$app_releaseFactory(
      UnreadChatNotificationModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public UnreadMessagesConfig get() {
    // If the SharedPreferences provider itself fails, the module method is never reached.
    return Preconditions.checkNotNull(module.provideUnreadMessagesConfig$app_release(sharedPreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UnreadChatNotificationModule_ProvideUnreadMessagesConfig$app_releaseFactory create(
      UnreadChatNotificationModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new UnreadChatNotificationModule_ProvideUnreadMessagesConfig$app_releaseFactory(module, sharedPreferencesProvider);
  }

  /**
   * The instance argument must be non-null, since the method is called on it directly.
   */
  public static UnreadMessagesConfig proxyProvideUnreadMessagesConfig$app_release(UnreadChatNotificationModule instance, SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNull(instance.provideUnreadMessagesConfig$app_release(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
