/*
 * Declares two charity GET endpoints for Retrofit, each returning an RxJava Single of a
 * BaseResponse that wraps a list.
 */
package app.charity.api;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;

import ru.telralor.app.data.entity.impl.charity.CharityCategory;
import ru.telralor.app.data.entity.impl.charity.CharityProgram;
import ru.telralor.app.execution.network.api.common_rx.response.BaseResponse;

public interface CharityApi {

    /**
     * The leading slash resolves the path from the host root, so any path in the base URL is
     * dropped.
     */
    @GET("/payment/charity/programs")
    Single<BaseResponse<List<CharityProgram>>> getCharityPrograms();

    @GET("/payment/charity/categories")
    Single<BaseResponse<List<CharityCategory>>> getCharityCategories();
}
