/*
 * Extends ApiRequest with ProfileApi as its type argument, passing the base URL and service
 * factory to it, and exposes getService through ProfileApiProvider. getServiceClass reports
 * ProfileApi.class to that base.
 */
package app.profile.api;

import app.base.lib.core.remote.api.ApiRequest;
import app.base.lib.core.remote.api.ApiServiceFactory;

public class ProfileApiClient extends ApiRequest<ProfileApi> implements ProfileApiProvider {

    public ProfileApiClient(String baseUrl, ApiServiceFactory serviceFactory) {
        super(baseUrl, serviceFactory);
    }

    @Override
    public Class<ProfileApi> getServiceClass() {
        return ProfileApi.class;
    }

    @Override
    public ProfileApi getProfileApi() {
        // Returns whatever the inherited getService yields.
        return getService();
    }
}
