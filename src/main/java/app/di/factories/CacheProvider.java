package app.di.factories;

import app.base.common.network.api.factory.ApiServiceFactory;
import app.chat.repository.WebsocketSessionRepository;

public final class CacheProvider implements g.a.b<ApiServiceFactory> {
  private final AppModule component;

  private final i.a.a<WebsocketSessionRepository> provider;

  public CacheProvider(AppModule component, i.a.a<WebsocketSessionRepository> provider) {
    this.component = component;
    this.provider = provider;
  }

  public static CacheProvider create(AppModule component,
      i.a.a<WebsocketSessionRepository> provider) {
    return new CacheProvider(component, provider);
  }

  /**
   * The WebsocketSessionRepository is returned as the ApiServiceFactory itself. The result of
   * provideCacheBinding is dropped, so both types refer to one object.
   */
  public static ApiServiceFactory provideCacheEntry(AppModule component,
      WebsocketSessionRepository websocketSessionRepository) {
    component.provideCacheBinding(websocketSessionRepository);
    g.a.d.d(websocketSessionRepository);
    return (ApiServiceFactory) websocketSessionRepository;
  }

  @Override
  public ApiServiceFactory get() {
    return provideCacheEntry(component, provider.get());
  }
}
