/*
 * Builds one MapApi in the static initializer and hands it out through INSTANCE.getApi(). Each
 * request passes through three OkHttp interceptors in the order they were added: body logging,
 * ON_CONTOUR, then basic authorization. A shared Gson converts the responses.
 */
package app.alrarex.network;

import app.chat.repository.impl.ContourPreferences;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.OkHttpClient;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public final class MapApiClient {
    public static final MapApiClient INSTANCE = new MapApiClient();
    /**
     * Declared before the static block, so initialization in text order sets gson before
     * GsonConverterFactory uses it.
     */
    private static final Gson gson = new GsonBuilder().create();
    private static final MapApi mapApi;
    private static final Retrofit retrofit;

    private MapApiClient() {
    }

    public final MapApi getApi() {
        return mapApi;
    }

    static {
        Retrofit.Builder builder = new Retrofit.Builder();
        // With createAsync, OkHttp's own dispatcher runs each call, so the scheduler given to
        // subscribeOn does not choose the network thread.
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync());
        builder.addConverterFactory(GsonConverterFactory.create(gson));
        builder.baseUrl("https://new.tech.telralor.ru");
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY logs headers and full bodies. This interceptor runs first, so it sees each request
        // before the authorization interceptor adds its header, and that header is not logged.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        okHttpClientBuilder.addInterceptor(loggingInterceptor);
        // Absolute URLs below go to the contour when it is set.
        okHttpClientBuilder.addInterceptor(ContourPreferences.ON_CONTOUR);
        // Adds basic authorization to every request
        okHttpClientBuilder.addInterceptor(new Interceptor() {
            @Override
            public final Response intercept(Interceptor.Chain chain) throws java.io.IOException {
                Intrinsics.checkNotNullParameter(chain, "chain");
                Request.Builder requestBuilder = chain.request().newBuilder();
                // The credentials are UTF-8 encoded and then Base64 encoded with flag 2 (NO_WRAP),
                // so the header value has no line break.
                byte[] bytes = "USERNAME:PASSWORD".getBytes(kotlin.text.Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                requestBuilder.addHeader("Authorization", "Basic " + Base64.encodeToString(bytes, 2));
                return chain.proceed(requestBuilder.build());
            }
        });
        builder.client(okHttpClientBuilder.build());
        retrofit = builder.build();
        Object api = retrofit.create(MapApi.class);
        Intrinsics.checkNotNullExpressionValue(api, "retrofit\n            .create(MapApi::class.java)");
        mapApi = (MapApi) api;
    }
}
