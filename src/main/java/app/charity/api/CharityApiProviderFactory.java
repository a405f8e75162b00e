/*
 * Dagger factory that yields a CharityApiProvider from an injected base URL string and Gson
 * instance. Each get() reads both providers again and constructs a new CharityApiProvider; no
 * instance is kept here.
 */
package app.charity.api;

import com.google.gson.Gson;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CharityApiProviderFactory implements Factory<CharityApiProvider> {
    private final Provider<String> baseUrlProvider;
    private final Provider<Gson> gsonProvider;

    public CharityApiProviderFactory(Provider<String> baseUrlProvider,
                                     Provider<Gson> gsonProvider) {
        this.baseUrlProvider = baseUrlProvider;
        this.gsonProvider = gsonProvider;
    }

    public static CharityApiProviderFactory create(Provider<String> baseUrlProvider,
                                                   Provider<Gson> gsonProvider) {
        return new CharityApiProviderFactory(baseUrlProvider, gsonProvider);
    }

    /**
     * Builds directly from values already in hand, bypassing the providers.
     */
    public static CharityApiProvider newInstance(String baseUrl, Gson gson) {
        return new CharityApiProvider(baseUrl, gson);
    }

    @Override
    public CharityApiProvider get() {
        // Both providers are queried on every call, so their own scoping decides whether values
        // repeat.
        return newInstance(baseUrlProvider.get(), gsonProvider.get());
    }
}
