package app.network.api;

import i.a.a;

/**
 * Each get() builds a new ApiClient from the value baseUrlProvider gives at that moment, so
 * clients never share an ApiService.
 */
public final class ApiClientFactory implements g.a.b<ApiClient> {

    private final a<String> baseUrlProvider;

    public ApiClientFactory(a<String> baseUrlProvider) {
        this.baseUrlProvider = baseUrlProvider;
    }

    public static ApiClientFactory create(a<String> baseUrlProvider) {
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
