package app.di.factories;

import app.crm.api.CrmApiHolder;
import app.crm.api.CrmDealApi;

public final class SummaryProvider implements g.a.b<CrmDealApi> {
  private final AppModule component;

  private final i.a.a<CrmApiHolder> provider;

  public SummaryProvider(AppModule component, i.a.a<CrmApiHolder> provider) {
    this.component = component;
    this.provider = provider;
  }

  public static SummaryProvider create(AppModule component, i.a.a<CrmApiHolder> provider) {
    return new SummaryProvider(component, provider);
  }

  /**
   * Returns the CrmDealApi that provideTokenRepository builds from the holder. The holder is an
   * input only and is never itself returned.
   */
  public static CrmDealApi provideSummaryResult(AppModule component,
      CrmApiHolder crmApiHolder) {
    CrmDealApi crmDealApi = component.provideTokenRepository(crmApiHolder);
    g.a.d.d(crmDealApi);
    return crmDealApi;
  }

  @Override
  public CrmDealApi get() {
    return provideSummaryResult(component, provider.get());
  }
}
