/*
 * Sends card delete and update requests through a Retrofit CardApi and maps the results onto
 * ApiCallback. getService builds the service once, on an OkHttp client whose TLS setup comes from
 * SslUtils, and caches it statically; init() only forces that build. wrapCallback turns failures
 * and unsuccessful responses into onError. On an SSL handshake failure it runs the supplied retry
 * on a new thread after 500 ms. The retry is given no retry of its own, so a request repeats at
 * most once.
 */
package app.remote;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import app.payment.callback.CaptionSink;
import app.payment.callback.OptionalValue;
import app.sdk.config.ApiCallback;
import app.sdk.config.SdkConfig;
import app.sdk.config.SdkFacade;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Response;
import retrofit2.Retrofit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

public class ApiClient {
    private static volatile CardApi retrofitService = null;
    private static Object lock = new Object();

    static void runDelayed(Runnable runnable) {
        runAfterDelay(runnable);
    }

    private static CardApi getService() {
        if (retrofitService == null) {
            synchronized (lock) {
                // The base URL is read only when the service is first built, so later changes in
                // SdkConfig do not reach the cached service.
                String apiUrl = SdkConfig.apiUrl();
                Gson gson = new GsonBuilder().create();
                Retrofit.Builder builder = new Retrofit.Builder();
                builder.baseUrl(apiUrl);
                // Order matters: this factory is asked first and hands non-empty bodies to the
                // Gson factory added after it, through nextResponseBodyConverter. Added after
                // Gson, it would never be consulted, because Gson accepts every type.
                builder.addConverterFactory(new NullOnEmptyConverterFactory());
                builder.addConverterFactory(GsonConverterFactory.create(gson));
                builder.client(buildHttpClient());
                retrofitService = builder.build().create(CardApi.class);
                Log.i("Api", "retrofit created");
            }
        }
        return retrofitService;
    }

    public static void getCard(String cardId, String batchId, ApiCallback<JsonObject> apiCallback) {
        // Repeats the call once when the first attempt fails with an SSL handshake error
        Runnable retry = () -> getService().deleteCard(cardId, batchId, SdkFacade.getSessionToken()).enqueue(wrapCallback(apiCallback, null));
        // The session token is read when each attempt is created, so the retry uses the token
        // current at that time.
        getService().deleteCard(cardId, batchId, SdkFacade.getSessionToken()).enqueue(wrapCallback(apiCallback, retry));
    }

    public static void updateCard(String cardId, String batchId, String caption, ApiCallback<JsonObject> apiCallback) {
        // The caption is set in an instance initializer of an anonymous subclass; the retry reuses
        // this same body object.
        CaptionSink captionSink = new CaptionSink() {
            {
                setCaption(caption);
            }
        };
        Runnable retry = () -> getService().patchCard(cardId, batchId, SdkFacade.getSessionToken(), captionSink).enqueue(wrapCallback(apiCallback, null));
        getService().patchCard(cardId, batchId, SdkFacade.getSessionToken(), captionSink).enqueue(wrapCallback(apiCallback, retry));
    }

    private static OkHttpClient buildHttpClient() {
        SSLSocketFactory socketFactory = SslUtils.getSocketFactory();
        X509TrustManager trustManager = SslUtils.getTrustManager();
        // Hostname checks use the platform default verifier whenever a custom socket factory is in use
        HostnameVerifier hostnameVerifier = socketFactory != null ? new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession sslSession) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
            }
        } : null;
        HttpLoggingInterceptor loggingInterceptor = SdkConfig.isLoggingEnabled() ? new HttpLoggingInterceptor() : null;
        if (loggingInterceptor != null) {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Redirects are not followed, so a 3xx response comes back unsuccessful and ends in
        // onError with its status code.
        builder.followRedirects(false);
        builder.followSslRedirects(false);
        // The custom socket factory is installed only when it and the trust manager were both
        // built; otherwise OkHttp keeps its default TLS setup.
        if (!(socketFactory == null || trustManager == null)) {
            builder.sslSocketFactory(socketFactory, trustManager);
        }
        if (hostnameVerifier != null) {
            builder.hostnameVerifier(hostnameVerifier);
        }
        if (loggingInterceptor != null) {
            builder.addInterceptor(loggingInterceptor);
        }
        return builder.build();
    }

    private static <T> Callback<T> wrapCallback(ApiCallback<T> apiCallback, Runnable runnable) {
        return new Callback<T>() {
            private void reportError(Integer code, String message) {
                apiCallback.onError(code, message);
            }

            @Override
            public void onFailure(Call<T> call, Throwable throwable) {
                // Only handshake failures that have a retry pending are repeated. Other failures,
                // or a handshake failure on the retry itself, reach onError with a null code and
                // the exception message.
                if (throwable instanceof SSLHandshakeException) {
                    Runnable delayedCallback = runnable;
                    if (delayedCallback != null) {
                        ApiClient.runDelayed(delayedCallback);
                        return;
                    }
                }
                reportError(null, throwable.getMessage());
            }

            @Override
            public void onResponse(Call<T> call, Response<T> apiResponse) {
                // A 2xx response with a null body, including an empty body turned into null by
                // NullOnEmptyConverterFactory, is reported as an error with its status code.
                if (apiResponse.isSuccessful()) {
                    T result = apiResponse.body();
                    if (result != null) {
                        apiCallback.onSuccess(result);
                        return;
                    }
                }
                OptionalValue response = ApiClient.toOptionalValue(apiResponse);
                reportError(response.getCount(), response.getLabel());
            }
        };
    }

    private static OptionalValue toOptionalValue(Response<?> apiResponse) {
        // Starting from the status code means a response without an error body still reports its
        // code: a 204 with no content yields count 204 and no label.
        OptionalValue error = new OptionalValue();
        error.setCount(apiResponse.code());
        if (apiResponse.errorBody() != null) {
            try {
                String body = apiResponse.errorBody().string();
                try {
                    // A parsed object replaces the preset error, so fields it lacks are refilled
                    // below. When Gson returns null, the preset code is kept.
                    OptionalValue parsed = new Gson().fromJson(body, OptionalValue.class);
                    if (parsed != null) {
                        error = parsed;
                    }
                } catch (Exception e) {
                    error.setLabel(body);
                }
                // A 400 whose body parses without a count ends with count 400 and, if it also
                // lacks a label, the response's status message as its label.
                if (!error.hasCount()) {
                    error.setCount(apiResponse.code());
                }
                if (!error.hasLabel()) {
                    error.setLabel(apiResponse.message());
                }
            } catch (Exception e) {
                // If reading the body fails, the count stays the status code and the exception
                // message becomes the label.
                error.setLabel(e.getMessage());
            }
        }
        return error;
    }

    public static void init() {
        getService();
    }

    private static void runAfterDelay(Runnable runnable) {
        new Thread(() -> {
            try {
                // An interrupt during the 500 ms pause only prints the trace; the retry still
                // runs.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            runnable.run();
        }).start();
    }

    // Turns an empty response body into null instead of handing it to the next converter
    static class NullOnEmptyConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
            final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody body) throws IOException {
                    // Only a body whose length is known to be 0 becomes null; an unknown length
                    // (-1) still goes to the delegate.
                    return body.contentLength() == 0 ? null : delegate.convert(body);
                }
            };
        }
    }
}
