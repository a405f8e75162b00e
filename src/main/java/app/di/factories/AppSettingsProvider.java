/*
 * Supplies a TokenRepository to Dagger by taking a PushTokenStore from the injected provider and
 * returning that same object typed as the repository interface. get() delegates to the static
 * provideAppSettings, which can also be called directly with a module and a store.
 */
package app.di.factories;

import app.chat.repository.TokenRepository;
import app.chat.repository.impl.PushTokenStore;

public final class AppSettingsProvider implements dagger.internal.Factory<TokenRepository> {
  private final ModelBindings component;

  private final javax.inject.Provider<PushTokenStore> provider;

  public AppSettingsProvider(ModelBindings component, javax.inject.Provider<PushTokenStore> provider) {
    this.component = component;
    this.provider = provider;
  }

  public static AppSettingsProvider create(ModelBindings component,
      javax.inject.Provider<PushTokenStore> provider) {
    return new AppSettingsProvider(component, provider);
  }

  public static TokenRepository provideAppSettings(ModelBindings component,
      PushTokenStore pushTokenStore) {
    // bindTokenRepository is called only for its effect; its return value is dropped, and the
    // result is the PushTokenStore argument itself.
    component.bindTokenRepository(pushTokenStore);
    dagger.internal.Preconditions.checkNotNullFromProvides(pushTokenStore);
    return (TokenRepository) pushTokenStore;
  }

  @Override
  public TokenRepository get() {
    return provideAppSettings(component, provider.get());
  }
}
