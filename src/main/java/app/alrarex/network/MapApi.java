package app.alrarex.network;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import app.map.suggest.model.MapObjectsResponse;
import app.map.suggest.model.MapSuggestionsResponse;

/**
 * Retrofit interface for the map backends. Every endpoint carries an absolute URL, which Retrofit
 * uses in place of the base URL set in MapApiClient. Each method returns an RxJava Observable of
 * the parsed response.
 */
public interface MapApi {
    @GET("https://www.telralor.ru/aisearch/map_search/search/")
    Observable<MapSuggestionsResponse> getSuggestions(@Query("q") String query, @Query("pagesize") String pageSize, @Query("skip_stat") String skipStat, @Query("lat") Double lat, @Query("lon") Double lon);

    @GET("https://www.telralor.ru/api/opendata/v1/frontend/json/ru/dataset_objects")
    Observable<MapObjectsResponse> getMapObjects(@Query("filter") String filter, @Query("per-page") int perPage);

    /**
     * The query string is fixed in the annotation, including a JSON filter with escaped quotes, so
     * this method takes no parameters.
     */
    @GET("https://www.telralor.ru/api/opendata/v1/frontend/json/ru/categories?fields=id,name,datasets_app_count&filter={\"datasets.show_in_app\":1}&expand=datasets")
    Observable<CategoryList> getCategories();

    /**
     * {id} is filled with the dataset id, such as a Dataset.id taken from getCategories.
     */
    @GET("https://www.telralor.ru/api/opendata/v1/frontend/json/ru/datasets/{id}?expand=objects")
    Observable<DatasetDetails> getMapItems(@Path("id") long id);

    /**
     * Feature keeps only id and geometry. Details for an id come from getClosedRoadInfo.
     */
    @GET("https://m.telralor.ru/alrarex/")
    Observable<List<Feature>> getClosedRoads();

    @GET("https://m.telralor.ru/alrarex/{id}")
    Observable<ClosedRoadInfo> getClosedRoadInfo(@Path("id") String id);
}
