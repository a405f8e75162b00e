/*
 * Builds LorlavanApiProvider only when get is called, reading the base URL and Gson from their
 * providers at that moment.
 */
package app.lorlavan.api;

import com.google.gson.Gson;

import dagger.internal.Factory;
import javax.inject.Provider;
/**
 * Creates LorlavanApiProvider from two injected providers.
 */
public final class LorlavanApiProvider_Factory implements Factory<LorlavanApiProvider> {
    private final Provider<String> baseUrlProvider;

    private final Provider<Gson> gsonProvider;

    public LorlavanApiProvider_Factory(Provider<String> baseUrlProvider,
            Provider<Gson> gsonProvider) {
        this.baseUrlProvider = baseUrlProvider;
        this.gsonProvider = gsonProvider;
    }

    /**
     * Both providers are read on every call, so each get returns a new LorlavanApiProvider.
     */
    @Override
    public LorlavanApiProvider get() {
        return newInstance(baseUrlProvider.get(), gsonProvider.get());
    }

    /**
     * create only stores the two providers, while newInstance builds directly from ready values
     * and is also what get calls.
     */
    public static LorlavanApiProvider_Factory create(Provider<String> baseUrlProvider,
            Provider<Gson> gsonProvider) {
        return new LorlavanApiProvider_Factory(baseUrlProvider, gsonProvider);
    }

    public static LorlavanApiProvider newInstance(String baseUrl, Gson gson) {
        return new LorlavanApiProvider(baseUrl, gson);
    }
}
