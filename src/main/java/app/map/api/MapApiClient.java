package app.map.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import n.a0.a.a;
import n.u;
import n.z.a.h_2;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import ru.telralor.app.data.entity.impl.map.Geometry;

public class MapApiClient implements MapComponent {

    private final MapApi api;

    public final MapApi getApi() {
        return this.api;
    }

    private final List<Interceptor> createInterceptors() {
        return new ArrayList<>();
    }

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

        for (Interceptor interceptor : createInterceptors()) {
            builder.a(interceptor);
        }

        builder.d((long) getConnectTimeout(), TimeUnit.SECONDS);
        builder.N((long) getReadTimeout(), TimeUnit.SECONDS);
        Gson gson = createGsonBuilder().create();
        u.b retrofitBuilder = new u.b();
        retrofitBuilder.c("https://telralor.ru");
        retrofitBuilder.g(builder.build());
        retrofitBuilder.a(h_2.d());
        retrofitBuilder.b(a.f(gson));
        Object created = retrofitBuilder.e().b(MapApi.class);
        this.api = (MapApi) created;
    }

}
