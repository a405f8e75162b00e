/*
 * Supplies a CrmDealApi that AppModule.provideTokenRepository builds from a CrmApiHolder taken
 * from the provider. The returned object is the module's result, not the holder. DetailsProvider
 * produces the CrmApiHolder type that this factory takes in.
 */
package app.di.factories;

import app.crm.api.CrmApiHolder;
import app.crm.api.CrmDealApi;

public final class SummaryProvider implements dagger.internal.Factory<CrmDealApi> {
  private final AppModule component;

  private final javax.inject.Provider<CrmApiHolder> provider;

  public SummaryProvider(AppModule component, javax.inject.Provider<CrmApiHolder> provider) {
    this.component = component;
    this.provider = provider;
  }

  public static SummaryProvider create(AppModule component, javax.inject.Provider<CrmApiHolder> provider) {
    return new SummaryProvider(component, provider);
  }

  public static CrmDealApi provideSummaryResult(AppModule component,
      CrmApiHolder crmApiHolder) {
    CrmDealApi crmDealApi = component.provideTokenRepository(crmApiHolder);
    // A null result stops here with NullPointerException.
    dagger.internal.Preconditions.checkNotNullFromProvides(crmDealApi);
    return crmDealApi;
  }

  @Override
  public CrmDealApi get() {
    return provideSummaryResult(component, provider.get());
  }
}
