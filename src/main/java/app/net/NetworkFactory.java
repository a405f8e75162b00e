package app.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import kotlin.l_2;

import n.a0.a.a;
import n.a0.b.k_2;
import n.u;
import n.z.a.h_2;

import okhttp3.OkHttpClient;
import okhttp3.z;

/**
 * Stateless singleton with a private constructor; use INSTANCE.
 */
public final class NetworkFactory {
        private static final int connectTimeout = 15;
        private static final int readTimeout = 60;
        private static final int writeTimeout = 60;
        public static final NetworkFactory INSTANCE = new NetworkFactory();

        private NetworkFactory() {
        }

        public final u.b createRetrofitBuilder(String url, OkHttpClient client) {
                // setLenient lets Gson accept JSON that strict parsing would reject.
                Gson gson = (new GsonBuilder()).setLenient().create();
                u.b builder = new u.b();
                builder.g(client);
                builder.c(url);
                builder.a(h_2.d());
                builder.b(k_2.f());
                builder.b(a.f(gson));
                return builder;
        }

        /**
         * Returns a new builder on each call, not a built client, so callers can still add
         * settings before building.
         */
        public final OkHttpClient.a createClientBuilder(z interceptor) {
                OkHttpClient.a builder = new OkHttpClient.a();
                builder.O(true);
                // The timeout constants are read as TimeUnit.SECONDS: 15 seconds here and 60
                // seconds for the next two.
                builder.d(connectTimeout, TimeUnit.SECONDS);
                builder.R(readTimeout, TimeUnit.SECONDS);
                builder.N(writeTimeout, TimeUnit.SECONDS);
                builder.a(interceptor);
                return builder;
        }

        public final z createHeaderInterceptor(LinkedList<l_2<String, String>> headers) {
                return new HeaderInterceptor(headers);
        }
}
