/*
 * Grows a latitude and longitude box so that it encloses every included point. It builds
 * LatLngBounds from the south-west and north-east corners, or returns null when nothing was
 * included since the last reset.
 */
package ru.telralor.uivm.vet_map.location;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class LatLngBoundsBuilder {
    private double maxLatitude;
    private double maxLongitude;
    private double minLatitude;
    private double minLongitude;
    private boolean empty = true;

    public LatLngBoundsBuilder() {
        // Sentinel extremes make the first included point become both minimum and maximum.
        reset();
    }

    public LatLngBounds build() {
        if (this.empty) {
            return null;
        }
        return new LatLngBounds(new LatLng(this.minLatitude, this.minLongitude), new LatLng(this.maxLatitude, this.maxLongitude));
    }

    /**
     * Example: including (10, 20) then (5, 30) gives south-west (5, 20) and north-east (10, 30);
     * longitudes are compared as plain numbers.
     */
    public LatLngBoundsBuilder include(LatLng v) {
        this.minLatitude = Math.min(this.minLatitude, v.latitude);
        this.maxLatitude = Math.max(this.maxLatitude, v.latitude);
        this.minLongitude = Math.min(this.minLongitude, v.longitude);
        this.maxLongitude = Math.max(this.maxLongitude, v.longitude);
        this.empty = false;
        return this;
    }

    public LatLngBoundsBuilder includeAll(Iterable<LatLng> v) {
        for (LatLng latLng : v) {
            include(latLng);
        }
        return this;
    }

    public void reset() {
        this.minLatitude = Double.MAX_VALUE;
        this.maxLatitude = -Double.MAX_VALUE;
        this.minLongitude = Double.MAX_VALUE;
        this.maxLongitude = -Double.MAX_VALUE;
        this.empty = true;
    }
}
