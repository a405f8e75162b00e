package app.lorlavan.api;

import com.google.gson.Gson;

import g.a.b;
import i.a.a;

/**
 * Creates LorlavanApiProvider from two injected providers.
 */
public final class LorlavanApiProvider_Factory implements b<LorlavanApiProvider> {
    private final a<String> baseUrlProvider;

    private final a<Gson> gsonProvider;

    public LorlavanApiProvider_Factory(a<String> baseUrlProvider,
            a<Gson> gsonProvider) {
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

    public static LorlavanApiProvider_Factory create(a<String> baseUrlProvider,
            a<Gson> gsonProvider) {
        return new LorlavanApiProvider_Factory(baseUrlProvider, gsonProvider);
    }

    /**
     * Builds directly from values, without the providers.
     */
    public static LorlavanApiProvider newInstance(String baseUrl, Gson gson) {
        return new LorlavanApiProvider(baseUrl, gson);
    }
}
