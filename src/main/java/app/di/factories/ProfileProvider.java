package app.di.factories;

import app.lorlavan.api.LorlavanApi;
import app.lorlavan.api.LorlavanApiProvider;

public final class ProfileProvider implements dagger.internal.Factory<LorlavanApi> {
  private final AppModule component;

  private final javax.inject.Provider<LorlavanApiProvider> provider;

  public ProfileProvider(AppModule component, javax.inject.Provider<LorlavanApiProvider> provider) {
    this.component = component;
    this.provider = provider;
  }

  public static ProfileProvider create(AppModule component, javax.inject.Provider<LorlavanApiProvider> provider) {
    return new ProfileProvider(component, provider);
  }

  /**
   * Returns the LorlavanApi that provideLocation builds, not the LorlavanApiProvider itself. Each get()
   * takes a new input from the provider and calls the module again.
   */
  public static LorlavanApi provideProfileResult(AppModule component,
      LorlavanApiProvider lorlavanApiProvider) {
    LorlavanApi lorlavanApi = component.provideLocation(lorlavanApiProvider);
    dagger.internal.Preconditions.checkNotNullFromProvides(lorlavanApi);
    return lorlavanApi;
  }

  @Override
  public LorlavanApi get() {
    return provideProfileResult(component, provider.get());
  }
}
