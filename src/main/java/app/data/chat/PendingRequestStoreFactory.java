package app.data.chat;

import android.content.SharedPreferences;

/**
 * Each get() creates a new store; stores over the same preferences see the same lists.
 */
public final class PendingRequestStoreFactory implements g.a.b<PendingRequestStore> {
  private final i.a.a<SharedPreferences> preferencesProvider;

  public PendingRequestStoreFactory(i.a.a<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static PendingRequestStoreFactory create(
      i.a.a<SharedPreferences> preferencesProvider) {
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
