/*
 * Builds one lazily created Retrofit service and runs the card and payment requests through it
 * asynchronously. getService reads SdkConfig when it creates the service, fixing the base URL, TLS
 * socket factory and logging; later settings changes do not reach an existing service. Each
 * request reads the session token from SdkFacade, enqueues the call and reports through an
 * ApiCallback. An SSLHandshakeException triggers one retry after half a second on a new thread;
 * other failures, and non-2xx or empty responses, become onError calls built by parseError. Card
 * feature and payment status use their own callback classes, and the other requests use
 * wrapCallback.
 */
package app.sdk.network;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.payment.callback.Catalog;
import app.payment.callback.OptionalValue;
import app.sdk.config.ApiCallback;
import app.sdk.config.SdkConfig;
import app.sdk.config.SdkFacade;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

public class ApiClient {

    /**
     * volatile, so a thread passing the unlocked null test sees a fully built service.
     */
    private static volatile ApiService service;
    private static Object lock = new Object();

    private static ApiService getService() {
        if (service == null) {
            synchronized (lock) {

                String host = SdkConfig.apiUrl();

                Gson gson = new GsonBuilder().create();
                Retrofit.Builder builder = new Retrofit.Builder();
                // Retrofit rejects a base URL whose path does not end in a slash, so
                // apiUrlOverride or apiPathOverride must end with one.
                builder.baseUrl(host);
                // Registered before the Gson converter, so it sees each response body first and
                // returns null for an empty body instead of handing empty input to Gson.
                builder.addConverterFactory(new EmptyBodyConverterFactory());
                builder.addConverterFactory(GsonConverterFactory.create(gson));
                builder.client(createHttpClient());

                Retrofit retrofit = builder.build();
                service = retrofit.create(ApiService.class);
                Log.i("Api", "retrofit created");
            }
        }
        return service;
    }

    private static OkHttpClient createHttpClient() {
        OkHttpClient httpClient = null;

        // A null factory, from SSL being disabled or context creation failing, leaves OkHttp's
        // default TLS setup in place.
        SSLSocketFactory sslSocketFactory = SslContextFactory.getSocketFactory();
        // The verifier only delegates to the platform default verifier and is installed only
        // together with the custom socket factory.
        HostnameVerifier hostnameVerifier = sslSocketFactory != null ? new HostnameVerifier() {
            @Override
            public boolean verify(String s, SSLSession sslSession) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
            }
        } : null;

        HttpLoggingInterceptor loggingInterceptor = null;
        if (SdkConfig.isLoggingEnabled()) {
            loggingInterceptor = new HttpLoggingInterceptor();
            // BODY level logs the headers and full bodies of both requests and responses.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        }

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        // Redirects are not followed, so a redirect status such as the default success code 303
        // reaches PaymentStatusCallback with its Location header intact.
        httpClientBuilder.followRedirects(false);
        httpClientBuilder.followSslRedirects(false);
        if (sslSocketFactory != null) {
            httpClientBuilder.sslSocketFactory(sslSocketFactory);
        }
        if (hostnameVerifier != null) {
            httpClientBuilder.hostnameVerifier(hostnameVerifier);
        }
        if (loggingInterceptor != null) {
            httpClientBuilder.addInterceptor(loggingInterceptor);
        }
        httpClient = httpClientBuilder.build();

        return httpClient;
    }

    /**
     * В response использует null вместо тела, если тело пустое
     */
    static class EmptyBodyConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Delegates to the next converter for the same type, normally Gson's, so non-empty
            // bodies are parsed as usual.
            final Converter<ResponseBody, Object> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);

            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody body) throws IOException {
                    // contentLength is -1 when the length is unknown, so only a declared zero
                    // length returns null; a chunked empty body still goes to the delegate.
                    if (body.contentLength() == 0) {
                        return null;
                    }

                    return delegate.convert(body);
                }
            };
        }
    }

    /**
     * retry runs once on an SSL handshake failure. Each retry wraps its own call with a null
     * retry, so the chain stops after two attempts.
     */
    private static <T> Callback<T> wrapCallback(final ApiCallback<T> callback, final Runnable retry) {
        return new Callback<T>() {
            @Override
            public void onFailure(Call<T> call, Throwable t) {
                if (t instanceof SSLHandshakeException && retry != null) {
                    retryAfterDelay(retry);
                } else {
                    notifyError(null, t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // A 2xx with a null body is reported as an error. For example, a 204 gives code
                // 204 and a null message, because errorBody is null on success.
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body());
                } else {
                    OptionalValue error = parseError(response);
                    notifyError(error.getCount(), error.getLabel());
                }
            }

            private void notifyError(Integer errorCode, String message) {
                callback.onError(errorCode, message);
            }
        };
    }

    public static void getCardFeature(final String bin, final ApiCallback<JsonObject> callback) {
        requestCardFeature(bin, callback, false);
    }

    /**
     * retried marks the second attempt, so CardFeatureCallback does not schedule a third.
     */
    static void requestCardFeature(final String bin, final ApiCallback<JsonObject> callback, final boolean retried) {
        ApiService service = getService();
        // The token is read on every call, so a retry uses the current token. It is sent as the
        // mobilePlatformID path segment.
        Call<JsonObject> call = service.getCardFeature(bin, SdkFacade.getSessionToken());
        call.enqueue(new CardFeatureCallback(callback, retried, bin));
    }

    public static void getCards(final String batchId, final ApiCallback<JsonArray> callback) {
        ApiService service = getService();
        Call<JsonArray> call = service.getCards(batchId, SdkFacade.getSessionToken());
        call.enqueue(wrapCallback(callback, new Runnable() {
            @Override
            public void run() {
                // single retry without further retries
                getService().getCards(batchId, SdkFacade.getSessionToken()).enqueue(wrapCallback(callback, null));
            }
        }));
    }

    /**
     * Starts with the HTTP status as the count. When an error body exists, the value is replaced
     * by that body parsed as OptionalValue JSON; Gson returns null for an empty body, which keeps
     * the status-based value. A body that is not JSON becomes the label instead. Any missing count
     * or label is then filled from the status code and the reason phrase.
     */
    static OptionalValue parseError(Response<?> response) {
        OptionalValue error = new OptionalValue();
        error.setCount(response.code());

        if (response.errorBody() != null) {
            try {
                // string() consumes the body stream, so it is read once and reused for both
                // parsing paths.
                String errorBodyString = response.errorBody().string();
                try {
                    Gson gson = new Gson();
                    OptionalValue parsed = gson.fromJson(errorBodyString, OptionalValue.class);
                    if (parsed != null) {
                        error = parsed;
                    }
                } catch (Exception jsonException) {
                    error.setLabel(errorBodyString);
                }

                // fill in code and message from the response where the body lacks them
                if (!error.hasCount()) {
                    error.setCount(response.code());
                }
                if (!error.hasLabel()) {
                    error.setLabel(response.message());
                }
            } catch (Exception e) {
                // If reading the body fails, the label is that exception's message and the count
                // stays the status code.
                error.setLabel(e.getMessage());
            }
        }

        return error;
    }

    public static void getPayment(final String batchId, final ApiCallback<JsonObject> callback) {
        ApiService service = getService();
        Call<JsonObject> call = service.getPayment(batchId, SdkFacade.getSessionToken());
        call.enqueue(wrapCallback(callback, new Runnable() {
            @Override
            public void run() {
                // single retry without further retries
                getService().getPayment(batchId, SdkFacade.getSessionToken()).enqueue(wrapCallback(callback, null));
            }
        }));
    }

    public static void getPaymentStatus(final String batchId, final ApiCallback<JsonObject> callback) {
        requestPaymentStatus(batchId, callback, false);
    }

    static void requestPaymentStatus(final String batchId, final ApiCallback<JsonObject> callback, final boolean retried) {
        ApiService service = getService();
        Call<JsonObject> call = service.getPaymentStatus(batchId, SdkFacade.getSessionToken());
        call.enqueue(new PaymentStatusCallback(callback, retried, batchId));
    }

    public static void updatePayment(final String batchId, final Catalog body, final ApiCallback<JsonObject> callback) {
        ApiService service = getService();
        Call<JsonObject> call = service.updatePayment(batchId, SdkFacade.getSessionToken(), body);
        call.enqueue(wrapCallback(callback, new Runnable() {
            @Override
            public void run() {
                // single retry without further retries
                getService().updatePayment(batchId, SdkFacade.getSessionToken(), body).enqueue(wrapCallback(callback, null));
            }
        }));
    }

    /**
     * Sleeps 500 ms on a fresh thread so OkHttp's callback thread is not blocked. An interrupt
     * cuts the wait short but still runs the retry.
     */
    static void retryAfterDelay(final Runnable runnable) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runnable.run();
            }
        });
        thread.start();
    }
}
