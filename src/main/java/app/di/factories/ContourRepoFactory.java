/*
 * Dagger factory for ApiService. Each get takes an ApiProvider from its provider and returns what
 * AppModule.provideApiConfig builds from it. A null result is rejected by
 * checkNotNullFromProvides. The constructor and create only store their arguments, so no work
 * happens until get.
 */
package app.di.factories;

import app.network.api.ApiProvider;
import app.network.api.ApiService;

public final class ContourRepoFactory implements dagger.internal.Factory<ApiService> {
  private final AppModule module;
  private final javax.inject.Provider<ApiProvider> contourProvider;

  public ContourRepoFactory(AppModule module, javax.inject.Provider<ApiProvider> contourProvider) {
    this.module = module;
    this.contourProvider = contourProvider;
  }

  @Override
  public ApiService get() {
    return provideContourRepo(module, contourProvider.get());
  }

  public static ContourRepoFactory create(AppModule module,
                                          javax.inject.Provider<ApiProvider> contourProvider) {
    return new ContourRepoFactory(module, contourProvider);
  }

  public static ApiService provideContourRepo(AppModule instance, ApiProvider contourProvider) {
    ApiService apiService = instance.provideApiConfig(contourProvider);
    dagger.internal.Preconditions.checkNotNullFromProvides(apiService);
    return apiService;
  }
}
