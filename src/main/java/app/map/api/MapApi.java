package app.map.api;

import h.d.k_2;

import app.map.api.response.CategoriesResponse;
import app.map.api.response.CategoryObjectsResponse;
import app.map.api.response.ObjectResponse;
import app.map.api.response.SearchResponse;

import n.b0.f_2;
import n.b0.s;
import n.b0.t;

public interface MapApi {

    @f_2("/api/map/mobile/v1/categories")
    k_2<CategoriesResponse> getCategories();

    @f_2("/api/map/mobile/v1/objects")
    k_2<CategoryObjectsResponse> getObjects(
        @t("category") int categoryId
    );

    @f_2("/api/map/mobile/v1/object/{object_id}")
    k_2<ObjectResponse> getObject(
        @s("object_id") int objectId
    );

    @f_2("/aisearch/mydistrict_suggest/suggest/")
    k_2<SearchResponse> searchDistricts(
        @t("q") String query,
        @t("group_size") int limit
    );

    final class DefaultImpls {
        public static k_2 search(MapApi api, String query, int limit, int mask, Object handler) {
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
