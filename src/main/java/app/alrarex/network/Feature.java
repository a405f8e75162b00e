/*
 * Gson model of one entry from getClosedRoads, holding only an id and a nested Geometry whose
 * coordinates are lists of Double lists.
 */
package app.alrarex.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one alrarex entry. Fields absent from the JSON stay null.
 */
public class Feature {
    @SerializedName("geometry")
    @Expose
    private Geometry geometry;
    @SerializedName("id")
    @Expose
    private String id;

    /**
     * 
     * @return
     *     The id
     */
    public String getId() {
        return id;
    }


    public Geometry getGeometry() {
        return geometry;
    }

    /**
     * type is parsed but no getter exposes it; coordinates stays null when the key is absent.
     */
    public static class Geometry {

        @SerializedName("type")
        @Expose
        private String type;

        @SerializedName("coordinates")
        @Expose
        private List<List<Double>> coordinates = null;

        public List<List<Double>> getCoordinates() {
            return coordinates;
        }

    }
}
