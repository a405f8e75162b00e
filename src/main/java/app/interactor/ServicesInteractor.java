/*
 * Fetches the service list from ServiceApi and unwraps each BaseResponse with getResultOrThrow, so
 * a failed response reaches subscribers as an error rather than a value.
 */
package app.interactor;

import io.reactivex.Single;

import java.util.List;

import app.network.service.ServiceApi;
import base.core.app.feedback.schedulers.SchedulerProvider;

import ru.telralor.app.data.entity.impl.services.Service;
import ru.telralor.app.execution.network.api.common_rx.response.BaseResponse;

public final class ServicesInteractor {
    private final SchedulerProvider schedulers;
    private final ServiceApi servicesApi;

    public ServicesInteractor(SchedulerProvider schedulers, ServiceApi api) {
        this.schedulers = schedulers;
        this.servicesApi = api;
    }

    /**
     * Anything getResultOrThrow throws inside map becomes the Single's error.
     */
    private static List<Service> extractServices(BaseResponse<List<Service>> it) {
        return it.getResultOrThrow();
    }

    public Single<List<Service>> getServices() {
        // Runs on io and delivers on the ui scheduler.
        return servicesApi.services()
                .map((response) -> this.extractServices(response))
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui());
    }
}
