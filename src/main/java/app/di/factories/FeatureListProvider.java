/*
 * Supplies a MapPointRepository by passing a MapObjectStore from the provider to
 * ModelBindings.bindMapPointRepository and then returning that same store under the repository
 * interface. Nothing is cached, so each get() asks the provider for a store and reruns the module
 * call.
 */
package app.di.factories;

import app.chat.repository.MapPointRepository;
import app.chat.repository.impl.MapObjectStore;

public final class FeatureListProvider implements dagger.internal.Factory<MapPointRepository> {
  private final ModelBindings component;

  private final javax.inject.Provider<MapObjectStore> provider;

  public FeatureListProvider(ModelBindings component, javax.inject.Provider<MapObjectStore> provider) {
    this.component = component;
    this.provider = provider;
  }

  public static FeatureListProvider create(ModelBindings component,
      javax.inject.Provider<MapObjectStore> provider) {
    return new FeatureListProvider(component, provider);
  }

  public static MapPointRepository provideFeatureList(ModelBindings component,
      MapObjectStore mapObjectStore) {
    component.bindMapPointRepository(mapObjectStore);
    dagger.internal.Preconditions.checkNotNullFromProvides(mapObjectStore);
    // The returned repository is the very MapObjectStore instance received, not an object produced
    // by the module call.
    return (MapPointRepository) mapObjectStore;
  }

  @Override
  public MapPointRepository get() {
    return provideFeatureList(component, provider.get());
  }
}
