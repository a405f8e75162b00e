/*
 * Supplies a PendingRequestCache: a PendingRequestStore taken from the provider is passed to
 * ModelBindings.bindPendingRequestCache, null-checked and returned as the cache interface. Because
 * get() pulls from the provider each time, callers share one store only if that provider returns
 * one.
 */
package app.di.factories;

import app.domain.chat.PendingRequestCache;
import app.data.chat.PendingRequestStore;

public final class LocationProvider implements dagger.internal.Factory<PendingRequestCache> {
  private final ModelBindings component;

  private final javax.inject.Provider<PendingRequestStore> provider;

  public LocationProvider(ModelBindings component, javax.inject.Provider<PendingRequestStore> provider) {
    this.component = component;
    this.provider = provider;
  }

  public static LocationProvider create(ModelBindings component,
      javax.inject.Provider<PendingRequestStore> provider) {
    return new LocationProvider(component, provider);
  }

  public static PendingRequestCache provideLocation(ModelBindings component,
      PendingRequestStore pendingRequestStore) {
    component.bindPendingRequestCache(pendingRequestStore);
    dagger.internal.Preconditions.checkNotNullFromProvides(pendingRequestStore);
    // The result is the same PendingRequestStore object, seen through PendingRequestCache.
    return (PendingRequestCache) pendingRequestStore;
  }

  @Override
  public PendingRequestCache get() {
    return provideLocation(component, provider.get());
  }
}
