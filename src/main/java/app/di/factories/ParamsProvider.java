package app.di.factories;

import app.map.api.MapApiClient;
import app.map.api.MapComponent;

public final class ParamsProvider implements g.a.b<MapComponent> {
  private final AppModule component;

  private final i.a.a<MapApiClient> provider;

  public ParamsProvider(AppModule component, i.a.a<MapApiClient> provider) {
    this.component = component;
    this.provider = provider;
  }

  public static ParamsProvider create(AppModule component, i.a.a<MapApiClient> provider) {
    return new ParamsProvider(component, provider);
  }

  /**
   * MapApiClient is returned as the MapComponent. The result of bindMapSearch is not used, so both
   * types point at one client instance.
   */
  public static MapComponent provideParamsResult(AppModule component,
      MapApiClient mapApiClient) {
    component.bindMapSearch(mapApiClient);
    g.a.d.d(mapApiClient);
    return (MapComponent) mapApiClient;
  }

  @Override
  public MapComponent get() {
    return provideParamsResult(component, provider.get());
  }
}
