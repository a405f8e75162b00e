package app.di.factories;

import app.network.search.RxSearchApi;
import app.network.search.RxSearchApiProvider;

/**
 * Provides RxSearchApi through the module's provideAuthStore and resolves the RxSearchApiProvider
 * again on each get().
 */
public final class HandlerFactory implements g.a.b<RxSearchApi> {
  private final AppModule module;
  private final i.a.a<RxSearchApiProvider> handlerProvider;

  public HandlerFactory(AppModule module, i.a.a<RxSearchApiProvider> handlerProvider) {
    this.module = module;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public RxSearchApi get() {
    return provideHandler(module, handlerProvider.get());
  }

  public static HandlerFactory create(AppModule module,
      i.a.a<RxSearchApiProvider> handlerProvider) {
    return new HandlerFactory(module, handlerProvider);
  }

  public static RxSearchApi provideHandler(AppModule instance,
      RxSearchApiProvider handlerProvider) {
    RxSearchApi searchApi = instance.provideAuthStore(handlerProvider);
    g.a.d.d(searchApi);
    return searchApi;
  }
}
