package app.di.factories;

import app.chat.repository.TokenRepository;
import app.chat.repository.impl.PushTokenStore;

public final class AppSettingsProvider implements g.a.b<TokenRepository> {
  private final DataComponent component;

  private final i.a.a<PushTokenStore> provider;

  public AppSettingsProvider(DataComponent component, i.a.a<PushTokenStore> provider) {
    this.component = component;
    this.provider = provider;
  }

  public static AppSettingsProvider create(DataComponent component,
      i.a.a<PushTokenStore> provider) {
    return new AppSettingsProvider(component, provider);
  }

  /**
   * PushTokenStore itself is returned as the TokenRepository. The result of bindTokenRepository is
   * discarded, so every caller shares that one store instance.
   */
  public static TokenRepository provideAppSettings(DataComponent component,
      PushTokenStore pushTokenStore) {
    component.bindTokenRepository(pushTokenStore);
    g.a.d.d(pushTokenStore);
    return (TokenRepository) pushTokenStore;
  }

  @Override
  public TokenRepository get() {
    return provideAppSettings(component, provider.get());
  }
}
