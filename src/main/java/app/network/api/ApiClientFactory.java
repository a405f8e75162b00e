/*
 * Dagger factory that builds a fresh ApiClient on every get call, asking the base URL provider
 * again each time, so each call repeats the full Retrofit setup and nothing is cached here.
 */
package app.network.api;

import javax.inject.Provider;
public final class ApiClientFactory implements dagger.internal.Factory<ApiClient> {

    private final Provider<String> baseUrlProvider;

    public ApiClientFactory(Provider<String> baseUrlProvider) {
        this.baseUrlProvider = baseUrlProvider;
    }

    public static ApiClientFactory create(Provider<String> baseUrlProvider) {
        return new ApiClientFactory(baseUrlProvider);
    }

    public static ApiClient newInstance(String baseUrl) {
        return new ApiClient(baseUrl);
    }

    @Override
    public ApiClient get() {
        return newInstance(baseUrlProvider.get());
    }
}
