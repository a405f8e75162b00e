/*
 * Declares the payment service's HTTP endpoints for Retrofit, which generates the implementation
 * at runtime. Each method returns a Call that the caller executes or enqueues. Request objects are
 * serialized into JSON bodies or sent as query parameters, and the configured converter turns
 * responses into the model types. Paths have no leading slash, so Retrofit resolves them relative
 * to the base URL, including any path the base URL carries.
 */
package swagger.eps.client.api;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.Call;

import swagger.eps.client.model.CardInfoRequest;
import swagger.eps.client.model.CardInfoResponse;
import swagger.eps.client.model.CommissionInfoResponse;
import swagger.eps.client.model.DoPaymentRequest;
import swagger.eps.client.model.DoPaymentResponse;
import swagger.eps.client.model.HistoryStatusRequest;
import swagger.eps.client.model.HistoryStatusResponse;
import swagger.eps.client.model.PaymentInstrumentDeleteRequest;
import swagger.eps.client.model.PaymentInstrumentUpdateRequest;
import swagger.eps.client.model.PaymentInstrumentsResponse;
import swagger.eps.client.model.ProceedPaymentRequest;
import swagger.eps.client.model.ProceedPaymentResponse;

public interface PaymentApi {
    /**
     * The response is typed as a plain String; the DoPaymentResponse model is instead returned by
     * getPaymentResult, looked up by uuid.
     */
    @Headers("Content-Type:application/json")
    @POST("payment/do")
    Call<String> doPayment(@Body DoPaymentRequest body);
    
    @Headers("Content-Type:application/json")
    @POST("card/info")
    Call<CardInfoResponse> getCardInfo(@Body CardInfoRequest body);
    
    /**
     * Retrofit omits any query parameter whose argument is null, so callers can pass null for
     * optional filters such as bank, isSocialCard or paymentSystem.
     */
    @GET("commission/info")
    Call<CommissionInfoResponse> getCommissionInfo(@Query("portalId") String portalId, @Query("serviceCategory") String serviceCategory, @Query("serviceId") String serviceId, @Query("paymentInstrument") String paymentInstrument, @Query("bank") String bank, @Query("isSocialCard") Boolean isSocialCard, @Query("paymentSystem") String paymentSystem);
    
    /**
     * Targets the same endpoint as getCommissionInfo but sends only the first four query
     * parameters.
     */
    @GET("commission/info")
    Call<CommissionInfoResponse> getCommissionInfoBasic(@Query("portalId") String portalId, @Query("serviceCategory") String serviceCategory, @Query("serviceId") String serviceId, @Query("paymentInstrument") String paymentInstrument);
    
    @Headers("Content-Type:application/json")
    @POST("history/status")
    Call<HistoryStatusResponse> getHistoryStatus(@Body HistoryStatusRequest body);
    
    @GET("payment/do/result")
    Call<DoPaymentResponse> getPaymentResult(@Query("uuid") String uuid);
    
    /**
     * Retrofit's DELETE annotation does not allow a request body, so the generic HTTP annotation
     * with hasBody set to true is used to send the JSON deletion request.
     */
    @Headers("Content-Type:application/json")
    @retrofit2.http.HTTP(hasBody = true, method = "DELETE", path = "profile/payment_instruments")
    Call<Object> deletePaymentInstrument(@Body PaymentInstrumentDeleteRequest body);
    
    @Headers("Content-Type:application/json")
    @PUT("profile/payment_instruments")
    Call<Object> putPaymentInstrument(@Body PaymentInstrumentUpdateRequest body);
    
    @POST("payment/proceed")
    Call<ProceedPaymentResponse> proceedPayment(@Body ProceedPaymentRequest body);
    
    @GET("profile/payment_instruments_by_payment_uid")
    Call<PaymentInstrumentsResponse> getPaymentInstrumentsByPaymentUid(@Query("requestUID") String requestUID);
}
