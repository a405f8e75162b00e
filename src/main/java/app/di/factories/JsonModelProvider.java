/*
 * Supplies a JsonModel by taking a ChatPreferenceStorage from the provider, passing it to
 * AppModule.provideAdapter and returning the same storage object cast to JsonModel. Each get()
 * pulls a new storage value and repeats the module call.
 */
package app.di.factories;

import core.storage.JsonModel;
import app.data.chat.ChatPreferenceStorage;

public final class JsonModelProvider implements dagger.internal.Factory<JsonModel> {
  private final AppModule component;

  private final javax.inject.Provider<ChatPreferenceStorage> provider;

  public JsonModelProvider(AppModule component, javax.inject.Provider<ChatPreferenceStorage> provider) {
    this.component = component;
    this.provider = provider;
  }

  public static JsonModelProvider create(AppModule component,
      javax.inject.Provider<ChatPreferenceStorage> provider) {
    return new JsonModelProvider(component, provider);
  }

  public static JsonModel provideJsonModel(AppModule component,
      ChatPreferenceStorage chatPreferenceStorage) {
    // Called for its effect only; the return value of provideAdapter is not used, and the storage
    // argument becomes the result.
    component.provideAdapter(chatPreferenceStorage);
    dagger.internal.Preconditions.checkNotNullFromProvides(chatPreferenceStorage);
    return (JsonModel) chatPreferenceStorage;
  }

  @Override
  public JsonModel get() {
    return provideJsonModel(component, provider.get());
  }
}
