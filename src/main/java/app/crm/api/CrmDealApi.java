/*
 * Declares the form-encoded POST that creates a deal, with Retrofit sending each argument as a
 * bracketed form field.
 */
package app.crm.api;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.Response;
public interface CrmDealApi {

    /**
     * Because of the Response wrapper, non-2xx replies are emitted as values instead of stream
     * errors. The first parameter fills the title field.
     */
    @POST(
            "/rest/481/WEBHOOK_TOKEN/crm.deal.add/"
    )
    @FormUrlEncoded
    Observable<Response<DealAddResponse>> addDeal(
            @Field("fields[TITLE]") String source,
            @Field("fields[COMMENTS]") String comments,
            @Field("fields[TYPE_ID]") String type,
            @Field("fields[STAGE_ID]") String stage,
            @Field("fields[ASSIGNED_BY_ID]") String designatedId,
            @Field("params[REGISTER_SONET_EVENT]") String registerSonetEvent
    );
}
