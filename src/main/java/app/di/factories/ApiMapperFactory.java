/*
 * Builds the CatalogApi from a CatalogApiProvider supplied by the injected provider, calling its
 * api() through AppModule.provideSuggestRepository. Unlike the bind-style factories, this one
 * returns the value the module produces, not its argument.
 */
package app.di.factories;

import app.network.catalog.CatalogApi;
import app.network.catalog.CatalogApiProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApiMapperFactory implements Factory<CatalogApi> {
  private final AppModule module;

  private final Provider<CatalogApiProvider> provider;

  public ApiMapperFactory(AppModule module, Provider<CatalogApiProvider> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ApiMapperFactory create(AppModule module,
      Provider<CatalogApiProvider> provider) {
    return new ApiMapperFactory(module, provider);
  }

  public static CatalogApi provideApiMapper(AppModule instance, CatalogApiProvider apiProvider) {
    CatalogApi api = instance.provideSuggestRepository(apiProvider);
    // The null check applies to the api() result, which the module passes on unchanged.
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }

  @Override
  public CatalogApi get() {
    return provideApiMapper(module, provider.get());
  }
}
