/*
 * Static setter that stores a CrmDealApi in CTRequestViewModel's requestApi field.
 */
package ru.telralor.app.presentation.view.ct;

import app.crm.api.CrmDealApi;

public final class CTRequestViewModelInjector {

  public static void setRequestApi(CTRequestViewModel target, CrmDealApi object) {
    target.requestApi = object;
  }
}
