/*
 * Declares the POST that sends payment log data as a JSON body.
 */
package app.payment.api;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

import ru.telralor.uivm.pay.PaymentLogData;

public interface PaymentLogApi {
  @POST("/payment/logger")
  Single<Object> logPayment(@Body PaymentLogData data);
}
