package app.payment.api;

import h.d.r;

import n.b0.a;
import n.b0.o_2;

import ru.telralor.uivm.pay.PaymentLogData;

public interface PaymentLogApi {
  @o_2("/payment/logger")
  r<Object> logPayment(@a PaymentLogData data);
}
