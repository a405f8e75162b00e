/*
 * Builds the networking stack in two steps: createClientBuilder returns an OkHttp builder with
 * retries, fixed timeouts and one interceptor (for example from createHeaderInterceptor). The
 * client built from that builder is then passed to createRetrofitBuilder together with a base URL.
 * Both methods return builders rather than finished objects, so callers can add settings before
 * calling build(). The class holds no state and is reached through INSTANCE.
 */
package app.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import okhttp3.OkHttpClient;
import okhttp3.Interceptor;

public final class NetworkFactory {
        private static final int connectTimeout = 15;
        private static final int readTimeout = 60;
        private static final int writeTimeout = 60;
        public static final NetworkFactory INSTANCE = new NetworkFactory();

        private NetworkFactory() {
        }

        public final Retrofit.Builder createRetrofitBuilder(String url, OkHttpClient client) {
                // Lenient mode lets Gson accept slightly malformed JSON instead of throwing.
                Gson gson = (new GsonBuilder()).setLenient().create();
                Retrofit.Builder builder = new Retrofit.Builder();
                builder.client(client);
                builder.baseUrl(url);
                builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                // Retrofit asks converters in the order they were added, so scalars handles String
                // and primitive bodies before Gson takes everything else.
                builder.addConverterFactory(ScalarsConverterFactory.create());
                builder.addConverterFactory(GsonConverterFactory.create(gson));
                return builder;
        }

        public final OkHttpClient.Builder createClientBuilder(Interceptor interceptor) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.retryOnConnectionFailure(true);
                builder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
                builder.readTimeout(readTimeout, TimeUnit.SECONDS);
                builder.writeTimeout(writeTimeout, TimeUnit.SECONDS);
                builder.addInterceptor(interceptor);
                return builder;
        }

        public final Interceptor createHeaderInterceptor(LinkedList<Pair<String, String>> headers) {
                return new HeaderInterceptor(headers);
        }
}
