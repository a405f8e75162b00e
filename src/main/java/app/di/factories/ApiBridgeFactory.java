/*
 * Supplies CatalogApiProviderImpl as a CatalogApiProvider by routing a provider-supplied instance
 * through AppModule.bindSuggest, which returns its argument unchanged. get runs the whole chain on
 * each call, so whether the same instance comes back depends on how the injected provider is
 * scoped.
 */
package app.di.factories;

import app.network.catalog.CatalogApiProvider;
import app.network.catalog.CatalogApiProviderImpl;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApiBridgeFactory implements Factory<CatalogApiProvider> {
  private final AppModule module;

  private final Provider<CatalogApiProviderImpl> provider;

  public ApiBridgeFactory(AppModule module, Provider<CatalogApiProviderImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ApiBridgeFactory create(AppModule module,
      Provider<CatalogApiProviderImpl> provider) {
    return new ApiBridgeFactory(module, provider);
  }

  public static CatalogApiProvider provideApiBridge(AppModule instance,
      CatalogApiProviderImpl client) {
    instance.bindSuggest(client);
    // Throws NullPointerException if the injected implementation is null, so consumers never
    // receive a null.
    Preconditions.checkNotNullFromProvides(client);
    return client;
  }

  @Override
  public CatalogApiProvider get() {
    return provideApiBridge(module, provider.get());
  }
}
