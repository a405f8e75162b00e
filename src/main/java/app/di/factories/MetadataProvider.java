/*
 * Supplies a CharityApi that AppModule.provideCache builds from a CharityApiProvider taken from
 * the provider. Unlike the factories here that cast their input, this one returns whatever object
 * the module returns.
 */
package app.di.factories;

import app.charity.api.CharityApi;
import app.charity.api.CharityApiProvider;

public final class MetadataProvider implements dagger.internal.Factory<CharityApi> {
  private final AppModule component;

  private final javax.inject.Provider<CharityApiProvider> provider;

  public MetadataProvider(AppModule component, javax.inject.Provider<CharityApiProvider> provider) {
    this.component = component;
    this.provider = provider;
  }

  public static MetadataProvider create(AppModule component,
      javax.inject.Provider<CharityApiProvider> provider) {
    return new MetadataProvider(component, provider);
  }

  public static CharityApi provideMetadataResult(AppModule component,
      CharityApiProvider charityApiProvider) {
    CharityApi charityApi = component.provideCache(charityApiProvider);
    // A null from provideCache throws NullPointerException, so a missing CharityApi fails at
    // creation rather than at first use.
    dagger.internal.Preconditions.checkNotNullFromProvides(charityApi);
    return charityApi;
  }

  @Override
  public CharityApi get() {
    return provideMetadataResult(component, provider.get());
  }
}
