/*
 * Produces ProfileApi by calling AppModule.provideOrderService, which asks the supplied
 * ProfileApiProvider for getProfileApi(). Each get call takes a fresh ProfileApiProvider from the
 * injected Provider, and ApiAdapterFactory is one factory that yields that type.
 */
package app.di.factories;

import app.profile.api.ProfileApi;
import app.profile.api.ProfileApiProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApiSourceFactory implements Factory<ProfileApi> {
  private final AppModule module;

  private final Provider<ProfileApiProvider> provider;

  public ApiSourceFactory(AppModule module, Provider<ProfileApiProvider> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ApiSourceFactory create(AppModule module,
      Provider<ProfileApiProvider> provider) {
    return new ApiSourceFactory(module, provider);
  }

  public static ProfileApi provideApiSource(AppModule instance,
      ProfileApiProvider rssSource) {
    ProfileApi api = instance.provideOrderService(rssSource);
    // A null from getProfileApi fails here with a NullPointerException instead of surfacing later
    // at a call site.
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }

  @Override
  public ProfileApi get() {
    return provideApiSource(module, provider.get());
  }
}
