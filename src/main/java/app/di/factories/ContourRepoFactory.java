package app.di.factories;

import app.network.api.ApiProvider;
import app.network.api.ApiService;

/**
 * Provides ApiService by passing the ApiProvider from contourProvider into the module's
 * provideApiConfig.
 */
public final class ContourRepoFactory implements g.a.b<ApiService> {
  private final AppModule module;
  private final i.a.a<ApiProvider> contourProvider;

  public ContourRepoFactory(AppModule module, i.a.a<ApiProvider> contourProvider) {
    this.module = module;
    this.contourProvider = contourProvider;
  }

  @Override
  public ApiService get() {
    // The ApiProvider is resolved again on every get(), not cached in this factory.
    return provideContourRepo(module, contourProvider.get());
  }

  public static ContourRepoFactory create(AppModule module,
                                          i.a.a<ApiProvider> contourProvider) {
    return new ContourRepoFactory(module, contourProvider);
  }

  public static ApiService provideContourRepo(AppModule instance, ApiProvider contourProvider) {
    ApiService apiService = instance.provideApiConfig(contourProvider);
    g.a.d.d(apiService);
    return apiService;
  }
}
