/*
 * Dagger factory for PendingRequestStore: get takes SharedPreferences from the provider on every
 * call and hands them to newInstance, so each call builds a separate store over whatever
 * preferences the provider supplies; create only wraps the provider.
 */
package app.data.chat;

import android.content.SharedPreferences;

public final class PendingRequestStoreFactory implements dagger.internal.Factory<PendingRequestStore> {
  private final javax.inject.Provider<SharedPreferences> preferencesProvider;

  public PendingRequestStoreFactory(javax.inject.Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static PendingRequestStoreFactory create(
      javax.inject.Provider<SharedPreferences> preferencesProvider) {
    return new PendingRequestStoreFactory(preferencesProvider);
  }

  public static PendingRequestStore newInstance(SharedPreferences preferences) {
    return new PendingRequestStore(preferences);
  }

  @Override
  public PendingRequestStore get() {
    return newInstance(preferencesProvider.get());
  }
}
