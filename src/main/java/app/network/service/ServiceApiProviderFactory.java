/*
 * Dagger factory for ServiceApiProvider, taking a base URL string and a Gson from their providers
 * and passing them to provide.
 */
package app.network.service;

import com.google.gson.Gson;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ServiceApiProviderFactory implements Factory<ServiceApiProvider> {

    private final Provider<String> baseUrlProvider;
    private final Provider<Gson> gsonProvider;

    public ServiceApiProviderFactory(Provider<String> baseUrlProvider, Provider<Gson> gsonProvider) {
        this.baseUrlProvider = baseUrlProvider;
        this.gsonProvider = gsonProvider;
    }

    public static ServiceApiProviderFactory create(Provider<String> baseUrlProvider, Provider<Gson> gsonProvider) {
        return new ServiceApiProviderFactory(baseUrlProvider, gsonProvider);
    }

    public static ServiceApiProvider provide(String baseUrl, Gson gson) {
        return new ServiceApiProvider(baseUrl, gson);
    }

    /**
     * Each call reads both providers again and returns a new ServiceApiProvider; the api itself is
     * built only when create is called.
     */
    @Override
    public ServiceApiProvider get() {
        return provide(baseUrlProvider.get(), gsonProvider.get());
    }
}
