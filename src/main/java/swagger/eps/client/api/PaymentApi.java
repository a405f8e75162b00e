package swagger.eps.client.api;

import n.b0.a;
import n.b0.f_2;
import n.b0.k_2;
import n.b0.o_2;
import n.b0.p;
import n.b0.t;
import n.d;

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

/**
 * Payment endpoints. Paths have no leading slash, and each request model is passed as the single
 * body argument.
 */
public interface PaymentApi {
    /**
     * The payment/do response is typed as a plain String, while getPaymentResult returns the
     * DoPaymentResponse model.
     */
    @k_2("Content-Type:application/json")
    @o_2("payment/do")
    d<String> doPayment(@a DoPaymentRequest body);
    
    @k_2("Content-Type:application/json")
    @o_2("card/info")
    d<CardInfoResponse> getCardInfo(@a CardInfoRequest body);
    
    /**
     * Shares the commission/info path with getCommissionInfoBasic and adds bank, isSocialCard and
     * paymentSystem; every parameter is boxed, so each can be null.
     */
    @f_2("commission/info")
    d<CommissionInfoResponse> getCommissionInfo(@t("portalId") String portalId, @t("serviceCategory") String serviceCategory, @t("serviceId") String serviceId, @t("paymentInstrument") String paymentInstrument, @t("bank") String bank, @t("isSocialCard") Boolean isSocialCard, @t("paymentSystem") String paymentSystem);
    
    /**
     * Sends only the first four names that getCommissionInfo uses.
     */
    @f_2("commission/info")
    d<CommissionInfoResponse> getCommissionInfoBasic(@t("portalId") String portalId, @t("serviceCategory") String serviceCategory, @t("serviceId") String serviceId, @t("paymentInstrument") String paymentInstrument);
    
    @k_2("Content-Type:application/json")
    @o_2("history/status")
    d<HistoryStatusResponse> getHistoryStatus(@a HistoryStatusRequest body);
    
    @f_2("payment/do/result")
    d<DoPaymentResponse> getPaymentResult(@t("uuid") String uuid);
    
    /**
     * The DELETE is declared with an explicit method string and hasBody = true, alongside the
     * PaymentInstrumentDeleteRequest body.
     */
    @k_2("Content-Type:application/json")
    @n.b0.h_2(hasBody = true, method = "DELETE", path = "profile/payment_instruments")
    d<Object> deletePaymentInstrument(@a PaymentInstrumentDeleteRequest body);
    
    @k_2("Content-Type:application/json")
    @p("profile/payment_instruments")
    d<Object> putPaymentInstrument(@a PaymentInstrumentUpdateRequest body);
    
    @o_2("payment/proceed")
    d<ProceedPaymentResponse> proceedPayment(@a ProceedPaymentRequest body);
    
    @f_2("profile/payment_instruments_by_payment_uid")
    d<PaymentInstrumentsResponse> getPaymentInstrumentsByPaymentUid(@t("requestUID") String requestUID);
}
