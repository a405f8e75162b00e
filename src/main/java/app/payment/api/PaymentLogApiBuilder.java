package app.payment.api;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import n.a0.a.a;
import n.u;

import okhttp3.OkHttpClient;

public final class PaymentLogApiBuilder {

  private final String baseUrl;
  private final Gson gson;

  public PaymentLogApiBuilder(String baseUrl, Gson gson) {
    this.baseUrl = baseUrl;
    this.gson = gson;
  }

  public final PaymentLogApi createPaymentLogApi() {
    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
    clientBuilder.d(30L, TimeUnit.SECONDS);
    clientBuilder.N(30L, TimeUnit.SECONDS);
    OkHttpClient client = clientBuilder.build();
    u.b retrofitBuilder = new u.b();
    retrofitBuilder.c(baseUrl);
    retrofitBuilder.g(client);
    retrofitBuilder.a(n.z.a.h_2.d());
    retrofitBuilder.b(a.f(gson));
    Object api = retrofitBuilder.e().b(PaymentLogApi.class);
    return (PaymentLogApi) api;
  }
}
