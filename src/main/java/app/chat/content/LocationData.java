/*
 * Holds a titled, described map point that Gson deserializes, and exposes it through the GeoPoint
 * interface. Its label comes from the static-map formatter applied to this object.
 */
package app.chat.content;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import app.card.model.GeoPoint;
import app.card.model.StaticMapPattern;

public class LocationData implements GeoPoint, Serializable {

    @SerializedName("longitude")
    public double longitude;

    @SerializedName("latitude")
    public double latitude;

    @SerializedName("title")
    public String title;

    @SerializedName("description")
    public String description;

    @Override
    public double getLatitude() {
        return this.longitude;
    }

    @Override
    public double getLongitude() {
        return this.latitude;
    }

    @Override
    public String getLabel() {
        return StaticMapPattern.formatStaticMap(this);
    }
}
