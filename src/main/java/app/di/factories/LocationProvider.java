package app.di.factories;

import app.domain.chat.PendingRequestCache;
import app.data.chat.PendingRequestStore;

public final class LocationProvider implements g.a.b<PendingRequestCache> {
  private final DataComponent component;

  private final i.a.a<PendingRequestStore> provider;

  public LocationProvider(DataComponent component, i.a.a<PendingRequestStore> provider) {
    this.component = component;
    this.provider = provider;
  }

  public static LocationProvider create(DataComponent component,
      i.a.a<PendingRequestStore> provider) {
    return new LocationProvider(component, provider);
  }

  /**
   * The PendingRequestStore itself serves as the PendingRequestCache. The result of
   * bindPendingRequestCache is dropped, so all callers share the store's instance and state.
   */
  public static PendingRequestCache provideLocation(DataComponent component,
      PendingRequestStore pendingRequestStore) {
    component.bindPendingRequestCache(pendingRequestStore);
    g.a.d.d(pendingRequestStore);
    return (PendingRequestCache) pendingRequestStore;
  }

  @Override
  public PendingRequestCache get() {
    return provideLocation(component, provider.get());
  }
}
