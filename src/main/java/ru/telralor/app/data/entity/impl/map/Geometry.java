/*
 * Holds a geometry whose type decides which of three coordinate lists is filled, along with a
 * gis_id string. GeometryDeserializer builds it from JSON in three steps: it reads gis_id, maps
 * type to GeometryType through the enum's @SerializedName values, and parses "coordinates" with
 * the TypeToken of the matching nesting depth. The other two lists stay null. The getters cast the
 * wildcard lists to concrete nested List types for CategoryObject.getCoordinates, which picks a
 * list by getType. The deserializer has to be registered with Gson, because the coordinate fields
 * carry no @SerializedName, and reflective binding alone would look for keys named after the
 * fields.
 */
package ru.telralor.app.data.entity.impl.map;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Objects;

public final class Geometry {

    @SerializedName("type")
    private GeometryType type;
    @SerializedName("gis_id")
    private String gisId;
    /**
     * Filled only for POINT, as a flat list of numbers such as [37.6, 55.7].
     */
    private List<Double> pointCoordinates;
    /**
     * Filled only for POLYGON: a list of rings, each a list of points, each a list of numbers.
     */
    private List<? extends List<? extends List<Double>>> polygonCoordinates;
    /**
     * Filled only for MULTYPOLYGON, with one more level than polygonCoordinates: a list of
     * polygons, each a list of rings.
     */
    private List<? extends List<? extends List<? extends List<Double>>>> multiPolygonCoordinates;

    public Geometry(GeometryType type, String gisId, List<Double> pointCoordinates,
            List<? extends List<? extends List<Double>>> polygonCoordinates,
            List<? extends List<? extends List<? extends List<Double>>>> multiPolygonCoordinates) {
        this.type = type;
        this.gisId = gisId;
        this.pointCoordinates = pointCoordinates;
        this.polygonCoordinates = polygonCoordinates;
        this.multiPolygonCoordinates = multiPolygonCoordinates;
    }

    public enum GeometryType {
        @SerializedName("Polygon")
        POLYGON,
        @SerializedName("MultiPolygon")
        MULTYPOLYGON,
        @SerializedName("Point")
        POINT
    }

    public static final class GeometryDeserializer implements JsonDeserializer<Geometry> {
        @Override
        public Geometry deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // Starts with every field null, so any key missing from the JSON leaves its field
            // null.
            Geometry geometry = new Geometry(null, null, null, null, null);

            JsonObject jsonObject = json.getAsJsonObject();
            // Both the has() check and the JsonNull check are needed, because has() is also true
            // for "gis_id": null.
            if (jsonObject.has("gis_id")) {
                JsonElement gisId = jsonObject.get("gis_id");
                if (gisId != null && !gisId.isJsonNull()) {
                    geometry.setGisId(gisId.getAsString());
                }
            }
            if (jsonObject.has("type")) {
                JsonElement type = jsonObject.get("type");
                if (type != null && !type.isJsonNull()) {
                    String typeString = type.getAsString();
                    if (!typeString.isEmpty()) {
                        // The type string is parsed again as JSON and matched against the enum's
                        // @SerializedName values, so "Polygon" becomes POLYGON. A name that
                        // matches none gives null, and then no coordinates are read.
                        GeometryType geometryType = new Gson().fromJson(typeString, GeometryType.class);
                        geometry.setType(geometryType);
                        // The shape of "coordinates" depends on the geometry type
                        if (geometryType != null) {
                            switch (geometryType) {
                                case POINT:
                                    // A missing "coordinates" key gives a null element, for which
                                    // Gson returns null, so the list stays null. The raw List cast
                                    // fits the TypeToken result to the wildcard setter.
                                    geometry.setPointCoordinates((List) new Gson().fromJson(
                                            jsonObject.get("coordinates"),
                                            new PointCoordinatesToken().getType()));
                                    break;
                                case POLYGON:
                                    geometry.setPolygonCoordinates((List) new Gson().fromJson(
                                            jsonObject.get("coordinates"),
                                            new PolygonCoordinatesToken().getType()));
                                    break;
                                case MULTYPOLYGON:
                                    geometry.setMultiPolygonCoordinates((List) new Gson().fromJson(
                                            jsonObject.get("coordinates"),
                                            new MultiPolygonCoordinatesToken().getType()));
                                    break;
                            }
                        }
                    }
                }
            }
            return geometry;
        }
    }

    /**
     * An unchecked cast through raw List. It holds because the deserializer parsed this list with
     * MultiPolygonCoordinatesToken, whose elements are Lists down to Double.
     */
    public final List<List<List<List<Double>>>> getMultiPolygonCoordinates() {
        return (List<List<List<List<Double>>>>) (List) multiPolygonCoordinates;
    }

    public final List<Double> getPointCoordinates() {
        return pointCoordinates;
    }

    public final List<List<List<Double>>> getPolygonCoordinates() {
        // Same unchecked cast as above, backed by PolygonCoordinatesToken.
        return (List<List<List<Double>>>) (List) polygonCoordinates;
    }

    public final GeometryType getType() {
        return type;
    }

    public final void setGisId(String gisId) {
        this.gisId = gisId;
    }

    public final void setMultiPolygonCoordinates(
            List<? extends List<? extends List<? extends List<Double>>>> multiPolygonCoordinates) {
        this.multiPolygonCoordinates = multiPolygonCoordinates;
    }

    public final void setPointCoordinates(List<Double> pointCoordinates) {
        this.pointCoordinates = pointCoordinates;
    }

    public final void setPolygonCoordinates(List<? extends List<? extends List<Double>>> polygonCoordinates) {
        this.polygonCoordinates = polygonCoordinates;
    }

    public final void setType(GeometryType type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Geometry)) return false;

        Geometry geometry = (Geometry) other;
        if (this.type != geometry.type) return false;
        if (!Objects.equals(this.gisId, geometry.gisId)) return false;
        if (!Objects.equals(this.pointCoordinates, geometry.pointCoordinates)) return false;
        if (!Objects.equals(this.polygonCoordinates, geometry.polygonCoordinates)) return false;
        if (!Objects.equals(this.multiPolygonCoordinates, geometry.multiPolygonCoordinates)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Mixes the fields in declaration order with the factor 31, using 0 for a null field. The
        // enum's hashCode is identity-based, so the value can differ between runs of the process.
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (gisId != null ? gisId.hashCode() : 0);
        result = 31 * result + (pointCoordinates != null ? pointCoordinates.hashCode() : 0);
        result = 31 * result + (polygonCoordinates != null ? polygonCoordinates.hashCode() : 0);
        result = 31 * result + (multiPolygonCoordinates != null ? multiPolygonCoordinates.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Geometry(type=" + type + ", gisId=" + gisId + ", pointCoordinates=" + pointCoordinates
                + ", polygonCoordinates=" + polygonCoordinates + ", multypolygonCoordinates="
                + multiPolygonCoordinates + ")";
    }
}
