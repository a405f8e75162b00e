/*
 * Builds, once per instance, a Retrofit proxy for the deal-creation call and exposes it through
 * CrmApiHolder. The constructor asks ContourPreferences for a host and passes it to initApi.
 * initApi builds an OkHttp client from the overridable interceptor and timeout hooks. It adds a
 * Gson with a custom CurrentConditions deserializer and an RxJava2 call adapter, then stores the
 * created CrmDealApi for getApi.
 */
package app.crm.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import okhttp3.Interceptor;
import app.chat.repository.impl.ContourPreferences;
import okhttp3.OkHttpClient;

import ru.telralor.app.execution.network.api.weather.WeatherDeserializer;
import ru.telralor.app.execution.network.api.weather.model.CurrentConditions;

public class CrmApiClient implements CrmApiHolder {

    /**
     * Assigned by initApi and replaced if initApi is called again.
     */
    private CrmDealApi api;

    /**
     * initApi runs inside this constructor, so subclass overrides of the hook methods execute
     * before the subclass's own field initializers have run.
     */
    public CrmApiClient() {
        initApi(ContourPreferences.onContour("https://crm.example"));
    }

    public CrmDealApi getApi() {
        return api;
    }

    protected List<Interceptor> createInterceptors() {
        return new ArrayList<>();
    }

    protected int getConnectTimeout() {
        return 30;
    }

    protected int getReadTimeout() {
        return 30;
    }

    protected void initApi(String host) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        List<Interceptor> interceptors = createInterceptors();
        // A null list returned by an override is treated as no interceptors at all.
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }
        // Both values are taken as seconds, so the default 30 gives a thirty-second limit.
        builder.connectTimeout(getConnectTimeout(), TimeUnit.SECONDS);
        builder.readTimeout(getReadTimeout(), TimeUnit.SECONDS);

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(CurrentConditions.class, new WeatherDeserializer());

        Gson gson = gsonBuilder.create();

        Retrofit.Builder builderRetrofit = new Retrofit.Builder();
        builderRetrofit.baseUrl(host);
        builderRetrofit.client(builder.build());
        builderRetrofit.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builderRetrofit.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson));

        Retrofit retrofit = builderRetrofit.build();

        this.api = retrofit.create(CrmDealApi.class);
    }

}
