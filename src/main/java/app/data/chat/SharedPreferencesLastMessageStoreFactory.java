package app.data.chat;

import android.content.SharedPreferences;

/**
 * Each get() builds a new store; stores over the same preferences share one saved map.
 */
public final class SharedPreferencesLastMessageStoreFactory implements g.a.b<SharedPreferencesLastMessageStore> {
  private final i.a.a<SharedPreferences> preferencesProvider;

  public SharedPreferencesLastMessageStoreFactory(i.a.a<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static SharedPreferencesLastMessageStoreFactory create(
      i.a.a<SharedPreferences> preferencesProvider) {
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
