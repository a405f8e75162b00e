/*
 * Supplies a CrmApiHolder from a CrmApiClient: AppModule.bindTokenRepository receives the client,
 * the client is null-checked, and the same client is returned cast to CrmApiHolder. get() repeats
 * this with a new provider value each time.
 */
package app.di.factories;

import app.crm.api.CrmApiClient;
import app.crm.api.CrmApiHolder;

public final class DetailsProvider implements dagger.internal.Factory<CrmApiHolder> {
  private final AppModule component;

  private final javax.inject.Provider<CrmApiClient> provider;

  public DetailsProvider(AppModule component, javax.inject.Provider<CrmApiClient> provider) {
    this.component = component;
    this.provider = provider;
  }

  public static DetailsProvider create(AppModule component, javax.inject.Provider<CrmApiClient> provider) {
    return new DetailsProvider(component, provider);
  }

  public static CrmApiHolder provideDetailsResult(AppModule component,
      CrmApiClient crmApiClient) {
    // Called on AppModule with the CrmApiClient; its result is ignored, and the client itself
    // becomes the returned holder.
    component.bindTokenRepository(crmApiClient);
    dagger.internal.Preconditions.checkNotNullFromProvides(crmApiClient);
    return (CrmApiHolder) crmApiClient;
  }

  @Override
  public CrmApiHolder get() {
    return provideDetailsResult(component, provider.get());
  }
}
