/*
 * Gson model of the suggestion result body. It holds layers and objects as lists of lists, read
 * from "maplayer" and "mapobject". Equality uses Objects.equals, so it accepts null lists. Nested
 * elements compare through MapLayer.equals and MapObject.equals.
 */
package app.map.suggest.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public final class MapSuggestionResult {
    @SerializedName("maplayer")
    private List<List<MapLayer>> mapLayers;
    @SerializedName("mapobject")
    private List<List<MapObject>> mapObjects;

    public final List<List<MapLayer>> getLayers() {
        return mapLayers;
    }

    public final List<List<MapObject>> getObjects() {
        return mapObjects;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MapSuggestionResult)) {
            return false;
        }
        MapSuggestionResult result = (MapSuggestionResult) o;
        return Objects.equals(mapLayers, result.mapLayers)
                && Objects.equals(mapObjects, result.mapObjects);
    }

    @Override
    public int hashCode() {
        // Calls hashCode directly on both lists, so both must be non-null whenever this runs.
        return mapLayers.hashCode() * 31 + mapObjects.hashCode();
    }

    @Override
    public String toString() {
        return "MapSuggestionResult(mapLayers=" + mapLayers + ", mapObjects=" + mapObjects + ")";
    }
}
