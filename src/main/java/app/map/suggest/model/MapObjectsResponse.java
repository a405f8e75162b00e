/*
 * Gson wrapper for the "items" array of MapPoint records. Equality delegates to List.equals, which
 * uses MapPoint.equals and compares only pointId. As a result, two responses listing the same ids
 * in the same order are equal even if other fields differ.
 */
package app.map.suggest.model;

import com.google.gson.annotations.SerializedName;

import app.map.point.MapPoint;

import java.util.List;
import java.util.Objects;

public final class MapObjectsResponse {
    @SerializedName("items")
    private List<MapPoint> items;

    public final List<MapPoint> getItems() {
        return items;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MapObjectsResponse)) {
            return false;
        }
        MapObjectsResponse response = (MapObjectsResponse) o;
        return Objects.equals(items, response.items);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(items);
    }

    @Override
    public String toString() {
        return "MapObjectsResponse(mapObjects=" + items + ")";
    }
}
