/*
 * Exposes the deal API proxy that CrmApiClient builds.
 */
package app.crm.api;

public interface CrmApiHolder {
    CrmDealApi getApi();
}
