package app.crm.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import n.u;
import n.z.a.h_2;

import okhttp3.Interceptor;
import app.chat.repository.impl.ContourPreferences;
import okhttp3.OkHttpClient;

import ru.telralor.app.execution.network.api.weather.WeatherDeserializer;
import ru.telralor.app.execution.network.api.weather.model.CurrentConditions;

public class CrmApiClient implements CrmApiHolder {

    private CrmDealApi api;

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
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                builder.a(interceptor);
            }
        }
        builder.d(getConnectTimeout(), TimeUnit.SECONDS);
        builder.N(getReadTimeout(), TimeUnit.SECONDS);

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(CurrentConditions.class, new WeatherDeserializer());

        Gson gson = gsonBuilder.create();

        u.b builderRetrofit = new u.b();
        builderRetrofit.c(host);
        builderRetrofit.g(builder.build());
        builderRetrofit.a(h_2.d());
        builderRetrofit.b(n.a0.a.a.f(gson));

        u retrofit = builderRetrofit.e();

        this.api = retrofit.b(CrmDealApi.class);
    }

}
