package app.alrarex.network;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import kotlin.b0.d.n_2;

import n.u;

import okhttp3.OkHttpClient;
import okhttp3.d0;
import okhttp3.f0;
import okhttp3.z;

/**
 * Holds one shared client built when the class loads. getApi always returns that same instance.
 */
public final class MapApiClient {
    public static final MapApiClient INSTANCE = new MapApiClient();
    /**
     * Declared before the static block, so it is already initialised when the block uses it.
     */
    private static final Gson gson = new GsonBuilder().create();
    private static final MapApi mapApi;
    private static final u retrofit;

    private MapApiClient() {
    }

    public final MapApi getApi() {
        return mapApi;
    }

    static {
        u.b builder = new u.b();
        builder.a(n.z.a.h_2.e());
        builder.b(n.a0.a.a.f(gson));
        builder.c("https://new.tech.telralor.ru");
        OkHttpClient.a okHttpClientBuilder = new OkHttpClient.a();
        okhttp3.m0.a loggingInterceptor = new okhttp3.m0.a(null, 1, null);
        loggingInterceptor.d(okhttp3.m0.a.a_2.BODY);
        okHttpClientBuilder.a(loggingInterceptor);
        // Adds basic authorization to every request
        okHttpClientBuilder.a(new z() {
            @Override
            public final f0 a(z.a chain) {
                n_2.g(chain, "chain");
                d0.a requestBuilder = chain.request().i();
                byte[] bytes = "USERNAME:PASSWORD".getBytes(kotlin.i0.d.b);
                n_2.f(bytes, "this as java.lang.String).getBytes(charset)");
                // Flag 2 is Base64.NO_WRAP. Without it, a trailing newline would end up inside the
                // header. Example: user:pass encodes to dXNlcjpwYXNz.
                requestBuilder.a("Authorization", "Basic " + Base64.encodeToString(bytes, 2));
                return chain.a(requestBuilder.b());
            }
        });
        builder.g(okHttpClientBuilder.b());
        retrofit = builder.e();
        Object api = retrofit.b(MapApi.class);
        n_2.f(api, "retrofit\n            .create(MapApi::class.java)");
        mapApi = (MapApi) api;
    }
}
