package app.data.chat;

import android.content.SharedPreferences;

/**
 * Builds ChatPreferenceStorage from a preferences provider and a serializer provider.
 */
public final class ChatPreferenceStorageFactory implements g.a.b<ChatPreferenceStorage> {
  private final i.a.a<SharedPreferences> preferencesProvider;

  private final i.a.a<ru.welveria.ovsa.execution.serialization.a> serializerProvider;

  public ChatPreferenceStorageFactory(i.a.a<SharedPreferences> preferencesProvider,
      i.a.a<ru.welveria.ovsa.execution.serialization.a> serializerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.serializerProvider = serializerProvider;
  }

  public static ChatPreferenceStorageFactory create(i.a.a<SharedPreferences> preferencesProvider,
      i.a.a<ru.welveria.ovsa.execution.serialization.a> serializerProvider) {
    return new ChatPreferenceStorageFactory(preferencesProvider, serializerProvider);
  }

  public static ChatPreferenceStorage newInstance(SharedPreferences preferences,
      ru.welveria.ovsa.execution.serialization.a serializer) {
    return new ChatPreferenceStorage(preferences, serializer);
  }

  @Override
  public ChatPreferenceStorage get() {
    // Both providers are queried on every call, and a new storage is returned each time.
    return newInstance(preferencesProvider.get(), serializerProvider.get());
  }
}
