// Stand-in for Yandex MapKit (not served; native renderer): keeps map state in memory, draws nothing.
// The last known location is the device's, read from Android's LocationManager.
package com.yandex.mapkit.location;

import android.content.Context;
import android.location.LocationManager;

import com.yandex.mapkit.MapKitFactory;
import com.yandex.mapkit.geometry.Point;

public class LocationManagerUtils {
    public static Location getLastKnownLocation() {
        Context context = MapKitFactory.getContext();
        if (context == null) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                android.location.Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    return new Location(new Point(last.getLatitude(), last.getLongitude()));
                }
            } catch (SecurityException | IllegalArgumentException ignored) {
            }
        }
        return null;
    }
}
