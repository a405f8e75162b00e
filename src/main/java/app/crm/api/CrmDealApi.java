package app.crm.api;

import h.d.k_2;

import n.b0.c;
import n.b0.e_2;
import n.b0.o_2;
import n.t;

public interface CrmDealApi {

    @o_2(
            "/rest/481/WEBHOOK_TOKEN/crm.deal.add/"
    )
    @e_2
    k_2<t<DealAddResponse>> addDeal(
            @c("fields[TITLE]") String source,
            @c("fields[COMMENTS]") String comments,
            @c("fields[TYPE_ID]") String type,
            @c("fields[STAGE_ID]") String stage,
            @c("fields[ASSIGNED_BY_ID]") String designatedId,
            @c("params[REGISTER_SONET_EVENT]") String registerSonetEvent
    );
}
