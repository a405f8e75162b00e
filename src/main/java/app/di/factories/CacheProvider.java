/*
 * Supplies an ApiServiceFactory from a WebsocketSessionRepository: provideCacheEntry hands the
 * repository to AppModule.provideCacheBinding, null-checks it and returns the same object cast to
 * ApiServiceFactory. get() pulls a new repository from the provider on every call, so any sharing
 * depends on how that provider is scoped.
 */
package app.di.factories;

import app.base.lib.core.remote.api.ApiServiceFactory;
import app.chat.repository.WebsocketSessionRepository;

public final class CacheProvider implements dagger.internal.Factory<ApiServiceFactory> {
  private final AppModule component;

  private final javax.inject.Provider<WebsocketSessionRepository> provider;

  public CacheProvider(AppModule component, javax.inject.Provider<WebsocketSessionRepository> provider) {
    this.component = component;
    this.provider = provider;
  }

  public static CacheProvider create(AppModule component,
      javax.inject.Provider<WebsocketSessionRepository> provider) {
    return new CacheProvider(component, provider);
  }

  public static ApiServiceFactory provideCacheEntry(AppModule component,
      WebsocketSessionRepository websocketSessionRepository) {
    component.provideCacheBinding(websocketSessionRepository);
    dagger.internal.Preconditions.checkNotNullFromProvides(websocketSessionRepository);
    // The cast throws ClassCastException at runtime if the repository object does not also
    // implement ApiServiceFactory.
    return (ApiServiceFactory) websocketSessionRepository;
  }

  @Override
  public ApiServiceFactory get() {
    return provideCacheEntry(component, provider.get());
  }
}
