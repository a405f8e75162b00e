/*
 * Adapts an Android Location plus an address string to the GeoPoint interface, and builds its
 * label through StaticMapPattern from this place. With no location set, both coordinate getters
 * return 0. Setting a new location clears the address, so the old address is not kept with the new
 * location unless setAddress is called afterwards.
 */
package app.schedule;

import android.location.Location;

import com.google.gson.annotations.SerializedName;

import app.card.model.GeoPoint;
import app.card.model.StaticMapPattern;

public class Place implements GeoPoint {

    @SerializedName("location")
    private Location location;

    @SerializedName("address")
    private String address;

    @Override
    public double getLatitude() {
        return location != null ? location.getLongitude() : 0;
    }

    @Override
    public double getLongitude() {
        return location != null ? location.getLatitude() : 0;
    }

    @Override
    public String getLabel() {
        return StaticMapPattern.formatStaticMap(this);
    }

    public String getAddress() {
        return address;
    }

    public Location getLocation() {
        return location;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLocation(Location location) {
        this.location = location;
        this.address = null;
    }

    /**
     * An immutable latitude and longitude pair, written under the JSON keys "latitude" and
     * "longitude".
     */
    public static class Coordinates {

        @SerializedName("latitude")
        private final double latitude;

        @SerializedName("longitude")
        private final double longitude;

        public Coordinates(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

    }

}
