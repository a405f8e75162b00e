/*
 * Gson model of a longitude and latitude pair, read from "lon" and "lat". Equality compares both
 * Double values, and a null counts equal only to null. It is Serializable, so it can travel
 * through Java serialization.
 */
package app.map.suggest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public final class Location implements Serializable {
    @SerializedName("lon")
    private Double longitude;
    @SerializedName("lat")
    private Double latitude;

    public final Double getLatitude() {
        return latitude;
    }

    public final Double getLongitude() {
        return longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Location)) {
            return false;
        }
        Location location = (Location) o;
        return Objects.equals(longitude, location.longitude)
                && Objects.equals(latitude, location.latitude);
    }

    @Override
    public int hashCode() {
        // A null field hashes to 0. The result is the longitude hash times 31 plus the latitude
        // hash.
        return Objects.hashCode(longitude) * 31 + Objects.hashCode(latitude);
    }

    @Override
    public String toString() {
        return "Location(lon=" + longitude + ", lat=" + latitude + ")";
    }
}
