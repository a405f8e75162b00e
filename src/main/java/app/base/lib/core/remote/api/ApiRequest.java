package app.base.lib.core.remote.api;

import app.chat.repository.impl.ContourPreferences;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of a Retrofit client for one service interface, built on first use against the base URL.
 * Absolute URLs of the service go to the contour when it is set (ContourPreferences).
 */
public abstract class ApiRequest<S> {

    private final String baseUrl;
    private final ApiServiceFactory serviceFactory;
    private S service;

    public ApiRequest(String baseUrl, ApiServiceFactory serviceFactory) {
        this.baseUrl = baseUrl;
        this.serviceFactory = serviceFactory;
    }

    public abstract Class<S> getServiceClass();

    public ApiServiceFactory getServiceFactory() {
        return serviceFactory;
    }

    public synchronized S getService() {
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(ContourPreferences.onContour(baseUrl))
                    .client(new OkHttpClient.Builder().addInterceptor(ContourPreferences.ON_CONTOUR).build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(getServiceClass());
        }
        return service;
    }
}
