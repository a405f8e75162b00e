package app.di.factories;

import app.crm.api.CrmApiClient;
import app.crm.api.CrmApiHolder;

public final class DetailsProvider implements g.a.b<CrmApiHolder> {
  private final AppModule component;

  private final i.a.a<CrmApiClient> provider;

  public DetailsProvider(AppModule component, i.a.a<CrmApiClient> provider) {
    this.component = component;
    this.provider = provider;
  }

  public static DetailsProvider create(AppModule component, i.a.a<CrmApiClient> provider) {
    return new DetailsProvider(component, provider);
  }

  /**
   * The client is returned as CrmApiHolder. The result of bindTokenRepository is not used, so the
   * holder is the very CrmApiClient instance that was passed in.
   */
  public static CrmApiHolder provideDetailsResult(AppModule component,
      CrmApiClient crmApiClient) {
    component.bindTokenRepository(crmApiClient);
    g.a.d.d(crmApiClient);
    return (CrmApiHolder) crmApiClient;
  }

  @Override
  public CrmApiHolder get() {
    return provideDetailsResult(component, provider.get());
  }
}
