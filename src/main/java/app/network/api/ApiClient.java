/*
 * Builds one Retrofit-backed ApiService when constructed and hands it out through the ApiProvider
 * contract. The constructor runs setup. Setup assembles an OkHttp client from the overridable
 * interceptor and timeout hooks, builds a Gson instance from createGsonBuilder, adds RxJava 2 call
 * adapting, and then creates the service proxy once. Subclasses change behaviour only by
 * overriding those protected hooks, and nothing in this class rebuilds the service after
 * construction.
 */
package app.network.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class ApiClient implements ApiProvider {

    private ApiService api;

    public ApiClient(String baseUrl) {
        // The hook methods called from setup run here, before any subclass constructor body, so an
        // override must not read fields that the subclass sets in its own constructor.
        setup(baseUrl);
    }

    private void setup(String baseUrl) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        List<Interceptor> interceptors = createInterceptors();
        // A null list from an override means no interceptors; the default returns an empty list.
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                clientBuilder.addInterceptor(interceptor);
            }
        }

        // Both values are read as seconds, so the defaults of 30 give a 30 s connect limit and a
        // 30 s read limit.
        clientBuilder.connectTimeout(getConnectTimeout(), TimeUnit.SECONDS);
        clientBuilder.readTimeout(getReadTimeout(), TimeUnit.SECONDS);
        final Gson gson = createGsonBuilder().create();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(baseUrl);
        retrofitBuilder.client(clientBuilder.build());
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));

        // The proxy builds each call from ApiService's annotations; it is made once and returned
        // to every getApi caller.
        api = retrofitBuilder.build().create(ApiService.class);
    }

    @Override
    public ApiService getApi() {
        return api;
    }

    protected List<Interceptor> createInterceptors() {
        return new ArrayList<>();
    }

    protected GsonBuilder createGsonBuilder() {
        // The deserializer reads a Date from a JSON number of epoch seconds and multiplies it by
        // 1000 to get milliseconds, so 1600000000 becomes 1600000000000 ms; a non-numeric string
        // makes getAsLong throw. Only deserialization is registered, so writing a Date falls back
        // to the pattern given to setDateFormat.
        return new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
                .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, typeOfT, context) -> new Date(json.getAsJsonPrimitive().getAsLong() * 1000));
    }

    protected int getConnectTimeout() {
        return 30;
    }

    protected int getReadTimeout() {
        return 30;
    }
}
