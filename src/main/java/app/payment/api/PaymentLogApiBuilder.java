/*
 * Builds a Retrofit proxy for payment logging from a base URL and Gson given at construction, with
 * thirty-second timeouts and an RxJava2 adapter.
 */
package app.payment.api;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

import okhttp3.OkHttpClient;

public final class PaymentLogApiBuilder {

  private final String baseUrl;
  private final Gson gson;

  public PaymentLogApiBuilder(String baseUrl, Gson gson) {
    this.baseUrl = baseUrl;
    this.gson = gson;
  }

  /**
   * Each call creates a new OkHttpClient and proxy, so callers wanting one shared client must keep
   * the result. No interceptors are added, so no User-Id header is sent.
   */
  public final PaymentLogApi createPaymentLogApi() {
    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
    clientBuilder.connectTimeout(30L, TimeUnit.SECONDS);
    clientBuilder.readTimeout(30L, TimeUnit.SECONDS);
    OkHttpClient client = clientBuilder.build();
    Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
    retrofitBuilder.baseUrl(baseUrl);
    retrofitBuilder.client(client);
    retrofitBuilder.addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create());
    retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));
    Object api = retrofitBuilder.build().create(PaymentLogApi.class);
    return (PaymentLogApi) api;
  }
}
