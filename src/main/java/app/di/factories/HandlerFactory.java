/*
 * Dagger factory for RxSearchApi. Each get takes an RxSearchApiProvider from its provider and
 * returns what AppModule.provideAuthStore builds from it. A null result is rejected by
 * checkNotNullFromProvides. The constructor and create only store their arguments, so nothing is
 * built until get is called.
 */
package app.di.factories;

import app.network.search.RxSearchApi;
import app.network.search.RxSearchApiProvider;

public final class HandlerFactory implements dagger.internal.Factory<RxSearchApi> {
  private final AppModule module;
  private final javax.inject.Provider<RxSearchApiProvider> handlerProvider;

  public HandlerFactory(AppModule module, javax.inject.Provider<RxSearchApiProvider> handlerProvider) {
    this.module = module;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public RxSearchApi get() {
    return provideHandler(module, handlerProvider.get());
  }

  public static HandlerFactory create(AppModule module,
      javax.inject.Provider<RxSearchApiProvider> handlerProvider) {
    return new HandlerFactory(module, handlerProvider);
  }

  public static RxSearchApi provideHandler(AppModule instance,
      RxSearchApiProvider handlerProvider) {
    RxSearchApi searchApi = instance.provideAuthStore(handlerProvider);
    dagger.internal.Preconditions.checkNotNullFromProvides(searchApi);
    return searchApi;
  }
}
