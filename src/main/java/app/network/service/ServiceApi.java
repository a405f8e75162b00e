/*
 * Declares one endpoint listing services, wrapped in a BaseResponse and emitted once as a Single.
 */
package app.network.service;

import io.reactivex.Single;
import java.util.List;

import retrofit2.http.GET;

import ru.telralor.app.data.entity.impl.services.Service;
import ru.telralor.app.execution.network.api.common_rx.response.BaseResponse;

public interface ServiceApi {

    @GET("/catalog/v2/services")
    Single<BaseResponse<List<Service>>> services();
}
