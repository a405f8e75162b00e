/*
 * Builds the catalog Retrofit client once, in the constructor, and then serves that same
 * CatalogApi from api(). The base URL comes from the strings' footer value. The protected hooks
 * supply interceptors, Gson settings and timeouts, so a subclass changes the client by overriding
 * them.
 */
package app.network.catalog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import app.chat.repository.ChatStrings;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CatalogApiProviderImpl implements CatalogApiProvider {

    private CatalogApi api;

    /**
     * The hooks run from here, during construction, so an override cannot rely on fields its own
     * subclass has not yet initialised.
     */
    public CatalogApiProviderImpl(ChatStrings strings) {
        initialize(strings.getFooter());
    }

    private void initialize(String baseUrl) {
        final OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        final List<Interceptor> interceptores = interceptors();
        // The null check lets an override return null to add no interceptors.
        if(interceptores != null) {
            for(Interceptor item : interceptores) {
                okBuilder.addInterceptor(item);
            }
        }
        // Both timeouts are in seconds; the connect timeout is left at OkHttp's default.
        okBuilder.readTimeout(readTimeout(), TimeUnit.SECONDS);
        okBuilder.writeTimeout(writeTimeout(), TimeUnit.SECONDS);


        final Gson gson = gsonBuilder().create();

        final Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl);
        builder.client(okBuilder.build());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create(gson));
        api = builder.build().create(CatalogApi.class);
    }

    @Override
    public CatalogApi api() {
        return api;
    }

    protected List<Interceptor> interceptors() {
        return new ArrayList<Interceptor>();
    }

    protected GsonBuilder gsonBuilder() {
        return new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    protected int readTimeout() {
        return 30;
    }

    protected int writeTimeout() {
        return 30;
    }
}
