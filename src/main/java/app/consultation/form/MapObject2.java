/*
 * A map point read from JSON with a coordinate, a title and a description, exposed through the
 * GeoPoint interface. The selected flag starts false.
 */
package app.consultation.form;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import app.card.model.GeoPoint;
import app.card.model.StaticMapPattern;

public class MapObject2 implements Serializable, GeoPoint {

    @SerializedName("coordinate")
    public Coordinate coordinate;
    @SerializedName("title")
    public String title;
    @SerializedName("description")
    public String description;

    public boolean selected = false;

    @Override
    public double getLatitude() {
        return coordinate.longitude;
    }

    @Override
    public double getLongitude() {
        return coordinate.latitude;
    }

    /**
     * The label text comes from StaticMapPattern.formatStaticMap applied to this object.
     */
    @Override
    public String getLabel() {
        return StaticMapPattern.formatStaticMap(this);
    }

    public static class Coordinate implements Serializable {
        @SerializedName("latitude")
        public double latitude;
        @SerializedName("longitude")
        public double longitude;
    }
}
