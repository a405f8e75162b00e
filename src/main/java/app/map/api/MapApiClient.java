/*
 * Creates, in its constructor, the single Retrofit proxy for the map service, exposed through
 * MapComponent. The host comes from ContourPreferences, and the OkHttp client gets the interceptor
 * list and thirty-second timeouts. The Gson parses Geometry with its own deserializer and reads
 * Date fields from numbers. All hooks are private, so unlike CrmApiClient and PaymentApiClient
 * nothing can be changed by subclassing.
 */
package app.map.api;

import app.chat.repository.impl.ContourPreferences;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import app.chat.repository.impl.ContourPreferences;
import ru.telralor.app.data.entity.impl.map.Geometry;

public class MapApiClient implements MapComponent {

    private final MapApi api;

    public final MapApi getApi() {
        return this.api;
    }

    private final List<Interceptor> createInterceptors() {
        return new ArrayList<>();
    }

    /**
     * The registered Date adapter takes precedence over the format pattern, so a JSON value of 90
     * becomes a Date 90000 ms after the epoch. A non-primitive JSON value makes it throw.
     */
    private final GsonBuilder createGsonBuilder() {
        // dates arrive as Unix timestamps in seconds
        GsonBuilder gsonBuilder = (new GsonBuilder()).setDateFormat("yyyy-MM-dd HH:mm:ss")
                .registerTypeAdapter(Geometry.class, new Geometry.GeometryDeserializer())
                .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (element, type, context) ->
                        new Date(element.getAsJsonPrimitive().getAsLong() * 1000L));
        return gsonBuilder;
    }

    private final int getConnectTimeout() {
        return 30;
    }

    private final int getReadTimeout() {
        return 30;
    }

    public MapApiClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // The list is empty, so no interceptor is added.
        for (Interceptor interceptor : createInterceptors()) {
            builder.addInterceptor(interceptor);
        }

        builder.connectTimeout((long) getConnectTimeout(), TimeUnit.SECONDS);
        builder.readTimeout((long) getReadTimeout(), TimeUnit.SECONDS);
        Gson gson = createGsonBuilder().create();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(ContourPreferences.onContour("https://telralor.ru"));
        retrofitBuilder.client(builder.build());
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));
        Object created = retrofitBuilder.build().create(MapApi.class);
        this.api = (MapApi) created;
    }

}
