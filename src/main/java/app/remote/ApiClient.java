package app.remote;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.net.ssl.HostnameVerifier;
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
import n.f_2;
import n.h_2;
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
                String apiUrl = SdkConfig.apiUrl();
                Gson gson = new GsonBuilder().create();
                u.b builder = new u.b();
                builder.c(apiUrl);
                builder.b(new NullOnEmptyConverterFactory());
                builder.b(n.a0.a.a.f(gson));
                builder.g(buildHttpClient());
                retrofitService = builder.build().b(CardApi.class);
                Log.i("Api", "retrofit created");
            }
        }
        return retrofitService;
    }

    public static void getCard(String cardId, String batchId, ApiCallback<JsonObject> apiCallback) {
        // Repeats the call once when the first attempt fails with an SSL handshake error
        Runnable retry = () -> getService().deleteCard(cardId, batchId, SdkFacade.getSessionToken()).h(wrapCallback(apiCallback, null));
        getService().deleteCard(cardId, batchId, SdkFacade.getSessionToken()).h(wrapCallback(apiCallback, retry));
    }

    public static void updateCard(String cardId, String batchId, String caption, ApiCallback<JsonObject> apiCallback) {
        CaptionSink captionSink = new CaptionSink() {
            {
                setCaption(caption);
            }
        };
        Runnable retry = () -> getService().patchCard(cardId, batchId, SdkFacade.getSessionToken(), captionSink).h(wrapCallback(apiCallback, null));
        getService().patchCard(cardId, batchId, SdkFacade.getSessionToken(), captionSink).h(wrapCallback(apiCallback, retry));
    }

    private static OkHttpClient buildHttpClient() {
        SSLSocketFactory socketFactory = SslUtils.getSocketFactory();
        X509TrustManager trustManager = SslUtils.getTrustManager();
        // Hostname checks are skipped whenever a custom socket factory is in use
        HostnameVerifier hostnameVerifier = socketFactory != null ? new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession sslSession) {
                return true;
            }
        } : null;
        okhttp3.m0.a loggingInterceptor = SdkConfig.isLoggingEnabled() ? new okhttp3.m0.a() : null;
        if (loggingInterceptor != null) {
            loggingInterceptor.d(okhttp3.m0.a.a_2.BODY);
        }
        OkHttpClient.a builder = new OkHttpClient.a();
        builder.f(false);
        builder.g(false);
        if (!(socketFactory == null || trustManager == null)) {
            builder.Q(socketFactory, trustManager);
        }
        if (hostnameVerifier != null) {
            builder.L(hostnameVerifier);
        }
        if (loggingInterceptor != null) {
            builder.a(loggingInterceptor);
        }
        return builder.b();
    }

    private static <T> f_2<T> wrapCallback(ApiCallback<T> apiCallback, Runnable runnable) {
        return new f_2<T>() {
            private void reportError(Integer code, String message) {
                apiCallback.onError(code, message);
            }

            @Override
            public void a(d<T> call, Throwable throwable) {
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
            public void b(d<T> call, t<T> apiResponse) {
                if (apiResponse.f()) {
                    T result = apiResponse.a();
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

    private static OptionalValue toOptionalValue(t<?> apiResponse) {
        OptionalValue error = new OptionalValue();
        error.setCount(apiResponse.b());
        if (apiResponse.d() != null) {
            try {
                String body = apiResponse.d().u();
                try {
                    OptionalValue parsed = new Gson().fromJson(body, OptionalValue.class);
                    if (parsed != null) {
                        error = parsed;
                    }
                } catch (Exception e) {
                    error.setLabel(body);
                }
                if (!error.hasCount()) {
                    error.setCount(apiResponse.b());
                }
                if (!error.hasLabel()) {
                    error.setLabel(apiResponse.g());
                }
            } catch (Exception e) {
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
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            runnable.run();
        }).start();
    }

    // Turns an empty response body into null instead of handing it to the next converter
    static class NullOnEmptyConverterFactory extends h_2.a {
        @Override
        public h_2<g0, ?> d(final Type type, Annotation[] annotations, u retrofit) {
            final h_2<g0, ?> delegate = retrofit.f(this, type, annotations);
            return new h_2<g0, Object>() {
                @Override
                public Object a(g0 body) throws IOException {
                    return body.contentLength() == 0 ? null : delegate.a(body);
                }
            };
        }
    }
}
