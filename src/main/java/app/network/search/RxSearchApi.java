/*
 * Declares the search endpoints, each returning a single parsed response: paged search, top
 * queries, and suggestions for typed text.
 */
package app.network.search;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import app.network.search.request.SearchRequest;

import ru.telralor.app.execution.network.api.search.response.SearchListResponse;
import ru.telralor.app.execution.network.api.search.response.SearchResponse;
import ru.telralor.app.execution.network.api.search.response.TopQueryResponse;

public interface RxSearchApi {

    /**
     * These paths have no leading slash, so they resolve under the base URL's own path, which
     * Retrofit requires to end with a slash.
     */
    @GET("frontend/api/v1/search/mobile_common/")
    Single<SearchResponse> search(@QueryMap SearchRequest request);

    @GET("suggest/ais/api/topw/serp/")
    Single<TopQueryResponse> topQueries();

    @GET("suggest/ais/api/suggests/serp/{text}")
    Single<SearchListResponse> suggests(@Path("text")String text);

}
