package app.network.catalog;

import h.d.k_2;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import app.network.catalog.response.CatalogCategory;
import app.network.catalog.response.CatalogPopularResponse;
import app.network.catalog.response.CatalogSearchResponse;
import app.network.catalog.response.CatalogServiceEntry;

/**
 * Every path starts with "/", so it resolves from the host root and any path in the base URL is
 * dropped.
 */
public interface CatalogApi {

    @GET("/catalog/v2/search")
    k_2<CatalogSearchResponse> search(@Query("query") String query);

    @GET("/catalog/v2/popular")
    k_2<CatalogPopularResponse> popular();

    @GET("/catalog/categories")
    k_2<List<CatalogCategory>> categories();

    @GET("/catalog/subcategories")
    k_2<List<CatalogCategory>> subcategories(@Query("category_id") int id);

    @GET("/catalog/services")
    k_2<List<CatalogServiceEntry>> services(@Query("category_id") int id);
}
