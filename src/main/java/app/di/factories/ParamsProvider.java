/*
 * Supplies a MapComponent by passing a MapApiClient from the provider to AppModule.bindMapSearch,
 * null-checking it and returning the same client cast to MapComponent. Each get() reruns this with
 * a new provider value.
 */
package app.di.factories;

import app.map.api.MapApiClient;
import app.map.api.MapComponent;

public final class ParamsProvider implements dagger.internal.Factory<MapComponent> {
  private final AppModule component;

  private final javax.inject.Provider<MapApiClient> provider;

  public ParamsProvider(AppModule component, javax.inject.Provider<MapApiClient> provider) {
    this.component = component;
    this.provider = provider;
  }

  public static ParamsProvider create(AppModule component, javax.inject.Provider<MapApiClient> provider) {
    return new ParamsProvider(component, provider);
  }

  public static MapComponent provideParamsResult(AppModule component,
      MapApiClient mapApiClient) {
    component.bindMapSearch(mapApiClient);
    dagger.internal.Preconditions.checkNotNullFromProvides(mapApiClient);
    // A ClassCastException follows here if the client object does not implement MapComponent.
    return (MapComponent) mapApiClient;
  }

  @Override
  public MapComponent get() {
    return provideParamsResult(component, provider.get());
  }
}
