/*
 * Supplies ProfileApiClient as a ProfileApiProvider. get takes a client from the injected
 * provider, passes it through AppModule.bindOrderService, null-checks it and returns it. The
 * static create and provideApiAdapter allow building the factory or running the binding without an
 * instance.
 */
package app.di.factories;

import app.profile.api.ProfileApiClient;
import app.profile.api.ProfileApiProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApiAdapterFactory implements Factory<ProfileApiProvider> {
  private final AppModule module;

  private final Provider<ProfileApiClient> provider;

  public ApiAdapterFactory(AppModule module, Provider<ProfileApiClient> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ApiAdapterFactory create(AppModule module, Provider<ProfileApiClient> provider) {
    return new ApiAdapterFactory(module, provider);
  }

  /**
   * The result of bindOrderService is dropped, and since that method returns its argument,
   * returning client gives the same object.
   */
  public static ProfileApiProvider provideApiAdapter(AppModule instance, ProfileApiClient client) {
    instance.bindOrderService(client);
    Preconditions.checkNotNullFromProvides(client);
    return client;
  }

  @Override
  public ProfileApiProvider get() {
    return provideApiAdapter(module, provider.get());
  }
}
