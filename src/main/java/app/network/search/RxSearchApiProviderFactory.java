/*
 * Dagger factory for RxSearchApiProvider, which takes a base URL string and a Gson from their
 * providers and passes them to provide.
 */
package app.network.search;

import com.google.gson.Gson;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RxSearchApiProviderFactory implements Factory<RxSearchApiProvider> {

    private final Provider<String> baseUrlProvider;
    private final Provider<Gson> gsonProvider;

    public RxSearchApiProviderFactory(Provider<String> baseUrlProvider, Provider<Gson> gsonProvider) {
        this.baseUrlProvider = baseUrlProvider;
        this.gsonProvider = gsonProvider;
    }

    public static RxSearchApiProviderFactory create(Provider<String> baseUrlProvider, Provider<Gson> gsonProvider) {
        return new RxSearchApiProviderFactory(baseUrlProvider, gsonProvider);
    }

    public static RxSearchApiProvider provide(String baseUrl, Gson gson) {
        return new RxSearchApiProvider(baseUrl, gson);
    }

    /**
     * Each call reads both providers again and returns a new RxSearchApiProvider; no api is built
     * until create is called on it.
     */
    @Override
    public RxSearchApiProvider get() {
        return provide(baseUrlProvider.get(), gsonProvider.get());
    }
}
