package app.alrarex.network;

import h.d.k_2;

import java.util.List;

import n.b0.f_2;
import n.b0.s;
import n.b0.t;

import app.map.suggest.model.MapObjectsResponse;
import app.map.suggest.model.MapSuggestionsResponse;

/**
 * These endpoints use hosts that differ from the base URL set in MapApiClient, and each path is
 * written as a full literal.
 */
public interface MapApi {
    @f_2("https://www.telralor.ru/aisearch/map_search/search/")
    k_2<MapSuggestionsResponse> search(@t("q") String query, @t("pagesize") String pageSize, @t("skip_stat") String skipStat, @t("lat") Double lat, @t("lon") Double lon);

    @f_2("https://www.telralor.ru/api/opendata/v1/frontend/json/ru/dataset_objects")
    k_2<MapObjectsResponse> getDatasetObjects(@t("filter") String filter, @t("per-page") int perPage);

    /**
     * The fields, filter and expand parameters are fixed inside this literal, so changing them
     * means editing the string.
     */
    @f_2("https://www.telralor.ru/api/opendata/v1/frontend/json/ru/categories?fields=id,name,datasets_app_count&filter={\"datasets.show_in_app\":1}&expand=datasets")
    k_2<CategoryList> getCategories();

    @f_2("https://www.telralor.ru/api/opendata/v1/frontend/json/ru/datasets/{id}?expand=objects")
    k_2<DatasetDetails> getDatasetDetails(@s("id") long id);

    /**
     * Feature keeps only id and geometry. Details for an id come from getRoadworkById.
     */
    @f_2("https://m.telralor.ru/alrarex/")
    k_2<List<Feature>> getAlrarex();

    @f_2("https://m.telralor.ru/alrarex/{id}")
    k_2<ClosedRoadInfo> getRoadworkById(@s("id") String id);
}
