package app.di.factories;

import app.chat.repository.MapPointRepository;
import app.chat.repository.impl.MapObjectStore;

public final class FeatureListProvider implements g.a.b<MapPointRepository> {
  private final DataComponent component;

  private final i.a.a<MapObjectStore> provider;

  public FeatureListProvider(DataComponent component, i.a.a<MapObjectStore> provider) {
    this.component = component;
    this.provider = provider;
  }

  public static FeatureListProvider create(DataComponent component,
      i.a.a<MapObjectStore> provider) {
    return new FeatureListProvider(component, provider);
  }

  /**
   * MapObjectStore is cast to MapPointRepository and returned as is. The result of
   * bindMapPointRepository is ignored, so the cast throws if the store lacks that interface.
   */
  public static MapPointRepository provideFeatureList(DataComponent component,
      MapObjectStore mapObjectStore) {
    component.bindMapPointRepository(mapObjectStore);
    g.a.d.d(mapObjectStore);
    return (MapPointRepository) mapObjectStore;
  }

  @Override
  public MapPointRepository get() {
    return provideFeatureList(component, provider.get());
  }
}
