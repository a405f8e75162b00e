/*
 * Builds the Retrofit weather service once, during construction. The ChatStrings footer becomes
 * the base URL. An OkHttp client gets a header-adding interceptor and 30-second connect and read
 * timeouts. A Gson converter carries a custom CurrentConditions adapter, and an RxJava2 call
 * adapter is added alongside it. The protected hooks can be overridden, but init calls them from
 * the constructor, so overrides run before a subclass's own fields are set; getService hands out
 * the single proxy built there.
 */
package ru.telralor.app.execution.network.api.weather;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import app.chat.repository.ChatStrings;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.telralor.app.execution.network.api.weather.model.CurrentConditions;

public class WeatherClient implements WeatherClientApi{

    private WeatherService service;

    public WeatherClient(ChatStrings strings) {
        init(strings.getFooter());
    }

    /**
     * Copies the request and appends each header from getHeaders, which is re-read on every
     * request; addHeader keeps any value already present instead of replacing it.
     */
    private Response applyHeaders(Interceptor.Chain chain) throws java.io.IOException {
        Request.Builder request = chain.request().newBuilder();
        for (Map.Entry<String, String> entry : getHeaders().entrySet()) {
            request.addHeader(entry.getKey(), entry.getValue());
        }
        return chain.proceed(request.build());
    }

    @Override
    public WeatherService getService() {
        return service;
    }

    protected List<Interceptor> createInterceptors() {
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(chain -> applyHeaders(chain));
        return interceptors;
    }

    protected GsonBuilder createGsonBuilder() {
        final String ACCU_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
        return new GsonBuilder()
                .setDateFormat(ACCU_DATE_FORMAT);
    }

    @SuppressWarnings("WeakerAccess")
    protected int getConnectTimeout() {
        return 30;
    }

    /**
     * Empty here, so the interceptor sends requests unchanged unless a subclass supplies headers.
     */
    @SuppressWarnings("WeakerAccess")
    protected Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        return headers;
    }

    @SuppressWarnings("WeakerAccess")
    protected int getReadTimeout() {
        return 30;
    }

    protected void init(String url) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        List<Interceptor> interceptors = createInterceptors();
        // A null list from an override means no interceptors are added.
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }
        builder.connectTimeout(getConnectTimeout(), TimeUnit.SECONDS);
        builder.readTimeout(getReadTimeout(), TimeUnit.SECONDS);
        GsonBuilder gsonBuilder = createGsonBuilder();
        // Registered after the hook returns, so an override of createGsonBuilder can't drop the
        // CurrentConditions adapter.
        gsonBuilder.registerTypeAdapter(CurrentConditions.class, new WeatherDeserializer());
        Gson gson = gsonBuilder.create();
        if(gson == null) {
            gson = new Gson();
        }
        Retrofit.Builder retrofit = new Retrofit.Builder();
        // Retrofit rejects a base URL that isn't a valid HTTP URL or whose path doesn't end in a
        // slash, so the footer string must meet both rules.
        retrofit.baseUrl(url);
        retrofit.client(builder.build());
        retrofit.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        retrofit.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson));
        this.service = retrofit
                .build()
                .create(WeatherService.class);
    }
}
