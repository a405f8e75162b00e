/*
 * Builds a CharityApi proxy by wiring an OkHttp client into Retrofit with an RxJava2 call adapter
 * and a Gson converter that uses the injected Gson. The client gets the interceptors from
 * createInterceptors and 30-second connect and read timeouts. Each call to createCharityApi builds
 * a new client and a new Retrofit instance, and none is cached.
 */
package app.charity.api;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class CharityApiProvider {
    private final String baseUrl;
    private final Gson gson;

    /**
     * Returns a new, empty list, so as written no interceptor is added; anything appended here
     * reaches every client built afterwards.
     */
    private final List<Interceptor> createInterceptors() {
        List<Interceptor> result = new ArrayList<>();
        return result;
    }

    public final CharityApi createCharityApi() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        Iterable<Interceptor> interceptors = this.createInterceptors();
        Iterator<Interceptor> iterator = interceptors.iterator();

        while(iterator.hasNext()) {
            Interceptor it = iterator.next();
            builder.addInterceptor(it);
        }

        // Only connect and read timeouts are set; the write timeout keeps the OkHttp default.
        builder.connectTimeout(30L, TimeUnit.SECONDS);
        builder.readTimeout(30L, TimeUnit.SECONDS);
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // Retrofit rejects a base URL that does not parse as HTTP or whose path lacks a trailing
        // slash.
        retrofitBuilder.baseUrl(this.baseUrl);
        retrofitBuilder.client(builder.build());
        // Without this adapter Retrofit cannot return the Single types that CharityApi declares.
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(this.gson));
        Retrofit retrofit = retrofitBuilder.build();
        return retrofit.create(CharityApi.class);
    }

    public CharityApiProvider(String baseUrl, Gson gson) {
        this.baseUrl = baseUrl;
        this.gson = gson;
    }
}
