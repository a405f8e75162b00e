package app.payment.api;

import h.d.k_2;
import h.d.r;

import java.util.List;

import n.b0.a;
import n.b0.o_2;
import n.t;

import okhttp3.g0;

import ru.telralor.app.execution.network.api.common_rx.response.BaseResponse;
import ru.telralor.app.execution.network.api.common_rx.response.FakeRegisterPaymentResponse;

import app.payment.request.PackagePaymentRequest;
import app.payment.request.PaymentFormRequest;
import app.payment.request.PaymentSuccessRequest;
import app.payment.response.ApiErrorResponse;
import app.payment.response.PackagePaymentResponse;

public interface PaymentApi {
  @o_2("/payment/v2/register")
  k_2<t<ApiErrorResponse>> register(@a PaymentFormRequest request);

  @n.b0.f_2("/fake_register_payment")
  r<FakeRegisterPaymentResponse> registerFakePayment();

  @o_2("/payment/v2/register_package")
  r<BaseResponse<PackagePaymentResponse>> registerPackage(@a PackagePaymentRequest request);

  @o_2("/payment/charges/success_package")
  r<g0> sendChargeSuccess(@a List<PaymentSuccessRequest> requestPayment);
}
