package app.di.factories;

import app.lorlavan.api.LorlavanApi;
import app.lorlavan.api.LorlavanApiProvider;

public final class ProfileProvider implements g.a.b<LorlavanApi> {
  private final AppModule component;

  private final i.a.a<LorlavanApiProvider> provider;

  public ProfileProvider(AppModule component, i.a.a<LorlavanApiProvider> provider) {
    this.component = component;
    this.provider = provider;
  }

  public static ProfileProvider create(AppModule component, i.a.a<LorlavanApiProvider> provider) {
    return new ProfileProvider(component, provider);
  }

  /**
   * Returns the LorlavanApi that provideLocation builds, not the LorlavanApiProvider itself. Each get()
   * takes a new input from the provider and calls the module again.
   */
  public static LorlavanApi provideProfileResult(AppModule component,
      LorlavanApiProvider lorlavanApiProvider) {
    LorlavanApi lorlavanApi = component.provideLocation(lorlavanApiProvider);
    g.a.d.d(lorlavanApi);
    return lorlavanApi;
  }

  @Override
  public LorlavanApi get() {
    return provideProfileResult(component, provider.get());
  }
}
