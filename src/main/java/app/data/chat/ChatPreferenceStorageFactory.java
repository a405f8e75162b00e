/*
 * Dagger factory for ChatPreferenceStorage, holding one provider for SharedPreferences and one for
 * the Serializer. create wraps the two providers, newInstance builds a storage from ready values,
 * and get joins them by reading both providers and calling newInstance.
 */
package app.data.chat;

import android.content.SharedPreferences;

public final class ChatPreferenceStorageFactory implements dagger.internal.Factory<ChatPreferenceStorage> {
  private final javax.inject.Provider<SharedPreferences> preferencesProvider;

  private final javax.inject.Provider<ru.welveria.ovsa.execution.serialization.Serializer> serializerProvider;

  public ChatPreferenceStorageFactory(javax.inject.Provider<SharedPreferences> preferencesProvider,
      javax.inject.Provider<ru.welveria.ovsa.execution.serialization.Serializer> serializerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.serializerProvider = serializerProvider;
  }

  public static ChatPreferenceStorageFactory create(javax.inject.Provider<SharedPreferences> preferencesProvider,
      javax.inject.Provider<ru.welveria.ovsa.execution.serialization.Serializer> serializerProvider) {
    return new ChatPreferenceStorageFactory(preferencesProvider, serializerProvider);
  }

  public static ChatPreferenceStorage newInstance(SharedPreferences preferences,
      ru.welveria.ovsa.execution.serialization.Serializer serializer) {
    return new ChatPreferenceStorage(preferences, serializer);
  }

  @Override
  public ChatPreferenceStorage get() {
    // Both providers are read on every call, so each get yields a new storage; the preferences are
    // fetched before the serializer.
    return newInstance(preferencesProvider.get(), serializerProvider.get());
  }
}
