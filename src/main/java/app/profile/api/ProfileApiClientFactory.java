/*
 * Dagger factory that yields a ProfileApiClient from an injected base URL and ApiServiceFactory.
 * get() reads both providers on every call and constructs a new client, so nothing is shared
 * unless the providers themselves return shared values.
 */
package app.profile.api;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.base.lib.core.remote.api.ApiServiceFactory;

public final class ProfileApiClientFactory implements Factory<ProfileApiClient> {
    private final Provider<String> baseUrlProvider;
    /**
     * Despite its name this supplies the ApiServiceFactory, not an HTTP client.
     */
    private final Provider<ApiServiceFactory> clientProvider;

    public ProfileApiClientFactory(Provider<String> baseUrlProvider,
                                   Provider<ApiServiceFactory> clientProvider) {
        this.baseUrlProvider = baseUrlProvider;
        this.clientProvider = clientProvider;
    }

    public static ProfileApiClientFactory create(Provider<String> baseUrlProvider,
                                                 Provider<ApiServiceFactory> clientProvider) {
        return new ProfileApiClientFactory(baseUrlProvider, clientProvider);
    }

    /**
     * Builds directly from values already resolved, for callers outside the provider path.
     */
    public static ProfileApiClient newInstance(String baseUrl, ApiServiceFactory client) {
        return new ProfileApiClient(baseUrl, client);
    }

    @Override
    public ProfileApiClient get() {
        // A new ProfileApiClient per call; the base URL string and service factory are fetched
        // fresh each time.
        return newInstance(baseUrlProvider.get(), clientProvider.get());
    }
}
