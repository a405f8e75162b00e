/*
 * Produces ServiceApi by passing the ServiceApiProvider obtained from the injected provider to
 * AppModule.provideSearchClient, which calls create on it. Each get therefore triggers one create
 * call on whatever provider instance is returned.
 */
package app.di.factories;

import app.network.service.ServiceApi;
import app.network.service.ServiceApiProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NetworkResponseFactory implements Factory<ServiceApi> {
  private final AppModule module;

  private final Provider<ServiceApiProvider> provider;

  public NetworkResponseFactory(AppModule module, Provider<ServiceApiProvider> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static NetworkResponseFactory create(AppModule module,
      Provider<ServiceApiProvider> provider) {
    return new NetworkResponseFactory(module, provider);
  }

  public static ServiceApi provideNetworkResponse(AppModule instance,
      ServiceApiProvider provider) {
    ServiceApi api = instance.provideSearchClient(provider);
    // A null from create is rejected with a NullPointerException.
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }

  @Override
  public ServiceApi get() {
    return provideNetworkResponse(module, provider.get());
  }
}
