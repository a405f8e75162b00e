/*
 * Declares the catalog HTTP endpoints that Retrofit turns into calls, each emitting its parsed
 * JSON body through an RxJava Observable.
 */
package app.network.catalog;

import io.reactivex.Observable;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import app.network.catalog.response.CatalogCategory;
import app.network.catalog.response.CatalogPopularResponse;
import app.network.catalog.response.CatalogSearchResponse;
import app.network.catalog.response.CatalogServiceEntry;

public interface CatalogApi {

    /**
     * Every path here starts with a slash, so Retrofit resolves it from the host root and drops
     * any path segment in the base URL.
     */
    @GET("/catalog/v2/search")
    Observable<CatalogSearchResponse> search(@Query("query") String query);

    @GET("/catalog/v2/popular")
    Observable<CatalogPopularResponse> popular();

    @GET("/catalog/categories")
    Observable<List<CatalogCategory>> categories();

    @GET("/catalog/subcategories")
    Observable<List<CatalogCategory>> subcategories(@Query("category_id") int id);

    @GET("/catalog/services")
    Observable<List<CatalogServiceEntry>> services(@Query("category_id") int id);
}
