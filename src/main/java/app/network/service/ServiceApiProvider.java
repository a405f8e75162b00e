/*
 * Builds a ServiceApi for a given base URL and Gson instance; every create call makes a new OkHttp
 * client and Retrofit instance.
 */
package app.network.service;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ServiceApiProvider {

    private final String baseUrl;
    private final Gson gson;

    public ServiceApiProvider(String baseUrl, Gson gson) {
        this.baseUrl = baseUrl;
        this.gson = gson;
    }

    /**
     * Always empty, so create adds no interceptors.
     */
    private List<Interceptor> interceptors() {
        return new ArrayList<Interceptor>();
    }

    public final ServiceApi create() {
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        for (Interceptor item : interceptors()) {
            okBuilder.addInterceptor(item);
        }
        // Connect and read time out after 30 seconds; the write timeout stays at OkHttp's default.
        okBuilder.connectTimeout(30L, TimeUnit.SECONDS);
        okBuilder.readTimeout(30L, TimeUnit.SECONDS);


        Retrofit.Builder builder = new Retrofit.Builder();
        // ServiceApi's path begins with a slash, so only the scheme and host of this base URL are
        // used.
        builder.baseUrl(baseUrl);
        builder.client(okBuilder.build());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create(gson));
        return builder.build().create(ServiceApi.class);
    }
}
