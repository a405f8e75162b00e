/*
 * Dagger factory for SharedPreferencesLastMessageStore: create wraps the SharedPreferences
 * provider, and get reads it on each call and passes the result to newInstance, so every get
 * returns a new store. Stores built over the same preferences share one chatLastMessages entry,
 * since that key is fixed.
 */
package app.data.chat;

import android.content.SharedPreferences;

public final class SharedPreferencesLastMessageStoreFactory implements dagger.internal.Factory<SharedPreferencesLastMessageStore> {
  private final javax.inject.Provider<SharedPreferences> preferencesProvider;

  public SharedPreferencesLastMessageStoreFactory(javax.inject.Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static SharedPreferencesLastMessageStoreFactory create(
      javax.inject.Provider<SharedPreferences> preferencesProvider) {
    return new SharedPreferencesLastMessageStoreFactory(preferencesProvider);
  }

  public static SharedPreferencesLastMessageStore newInstance(SharedPreferences preferences) {
    return new SharedPreferencesLastMessageStore(preferences);
  }

  @Override
  public SharedPreferencesLastMessageStore get() {
    return newInstance(preferencesProvider.get());
  }
}
