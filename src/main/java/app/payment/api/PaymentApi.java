/*
 * Declares the payment service endpoints used through Retrofit and RxJava2: standard registration,
 * a fake registration, package registration and a batch success report.
 */
package app.payment.api;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.Response;

import okhttp3.ResponseBody;

import ru.telralor.app.execution.network.api.common_rx.response.BaseResponse;
import ru.telralor.app.execution.network.api.common_rx.response.FakeRegisterPaymentResponse;

import app.payment.request.PackagePaymentRequest;
import app.payment.request.PaymentFormRequest;
import app.payment.request.PaymentSuccessRequest;
import app.payment.response.ApiErrorResponse;
import app.payment.response.PackagePaymentResponse;

public interface PaymentApi {
  /**
   * Wrapped in Response, so HTTP error statuses reach the subscriber as emitted values rather than
   * as stream errors.
   */
  @POST("/payment/v2/register")
  Observable<Response<ApiErrorResponse>> register(@Body PaymentFormRequest request);

  @GET("/fake_register_payment")
  Single<FakeRegisterPaymentResponse> registerFakePayment();

  @POST("/payment/v2/register_package")
  Single<BaseResponse<PackagePaymentResponse>> registerPackage(@Body PackagePaymentRequest request);

  /**
   * Returns the raw body without Gson parsing. The request list is sent as a JSON array.
   */
  @POST("/payment/charges/success_package")
  Single<ResponseBody> sendChargeSuccess(@Body List<PaymentSuccessRequest> requestPayment);
}
