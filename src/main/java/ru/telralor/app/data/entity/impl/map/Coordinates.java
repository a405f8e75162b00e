/*
 * Holds a latitude/longitude pair, either built by CategoryObject.getCoordinates or bound by Gson
 * from lat and lon. It converts the pair for map use, either to a MapPoint.Coordinates of two
 * strings or to a MapKit Point.
 */
package ru.telralor.app.data.entity.impl.map;

import com.google.gson.annotations.SerializedName;
import com.yandex.mapkit.geometry.Point;

import app.map.point.MapPoint;

public final class Coordinates {

    @SerializedName("lat")
    private double lat;
    @SerializedName("lon")
    private double lon;

    public Coordinates(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public final MapPoint.Coordinates toCoordinatesPair() {
        // String.valueOf writes each double as text, so 55.7 becomes "55.7" and 56 becomes "56.0".
        return new MapPoint.Coordinates(String.valueOf(lat), String.valueOf(lon));
    }

    public final Point toPoint() {
        return new Point(lat, lon);
    }

    public final double getLat() {
        return lat;
    }

    public final double getLon() {
        return lon;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Coordinates)) return false;

        Coordinates coordinates = (Coordinates) other;
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
        // matches the Double.hashCode values used below.
        if (Double.compare(lat, coordinates.lat) != 0) return false;
        if (Double.compare(lon, coordinates.lon) != 0) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(lat) * 31 + Double.hashCode(lon);
    }

    @Override
    public String toString() {
        return "Coordinates(lat=" + lat + ", lon=" + lon + ")";
    }
}
