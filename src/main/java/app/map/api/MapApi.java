/*
 * Declares the map service calls, each returning an RxJava2 Observable that Retrofit fills through
 * the Gson response classes. The calls cover the category list, the objects of one category, a
 * single object and district suggestions, and DefaultImpls.search supplies a default suggestion
 * limit.
 */
package app.map.api;

import io.reactivex.Observable;

import app.map.api.response.CategoriesResponse;
import app.map.api.response.CategoryObjectsResponse;
import app.map.api.response.ObjectResponse;
import app.map.api.response.SearchResponse;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MapApi {

    /**
     * The leading slash makes each path resolve from the host root, so any path part of the base
     * URL is ignored.
     */
    @GET("/api/map/mobile/v1/categories")
    Observable<CategoriesResponse> getCategories();

    @GET("/api/map/mobile/v1/objects")
    Observable<CategoryObjectsResponse> loadCategoryObjects(
        @Query("category") int categoryId
    );

    @GET("/api/map/mobile/v1/object/{object_id}")
    Observable<ObjectResponse> loadObject(
        @Path("object_id") int objectId
    );

    @GET("/aisearch/mydistrict_suggest/suggest/")
    Observable<SearchResponse> searchDistricts(
        @Query("q") String query,
        @Query("group_size") int limit
    );

    final class DefaultImpls {
        /**
         * A non-null handler always throws. Otherwise a mask with the value-2 bit set, such as 2
         * or 3, discards the passed limit and uses 10, while a mask of 1 keeps it.
         */
        public static Observable search(MapApi api, String query, int limit, int mask, Object handler) {
            if (handler != null) {
                   throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: search");
            } else {
                // bit 2 of the mask means the limit was not passed
                if ((mask & 2) != 0) {
                    limit = 10;
                }


                return api.searchDistricts(query, limit);
            }
        }
    }
}
