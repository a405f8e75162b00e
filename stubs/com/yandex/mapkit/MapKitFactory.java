// Stand-in for Yandex MapKit (not served; native renderer): keeps map state in memory, draws nothing.
package com.yandex.mapkit;

import android.content.Context;

import com.yandex.mapkit.map.MapWindow;
import com.yandex.mapkit.traffic.TrafficLayer;
import com.yandex.mapkit.user_location.UserLocationLayer;

public class MapKitFactory {
    private static final MapKitFactory INSTANCE = new MapKitFactory();
    private static Context context;
    private static String apiKey;

    public static void setApiKey(String key) {
        apiKey = key;
    }

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static MapKitFactory getInstance() {
        return INSTANCE;
    }

    /**
     * This method and onStop are empty in this stub, while MapKit uses them to resume and pause
     * the map's work.
     */
    public void onStart() {
    }

    public void onStop() {
    }

    public TrafficLayer createTrafficLayer(MapWindow window) {
        return new TrafficLayer();
    }

    public UserLocationLayer createUserLocationLayer(MapWindow window) {
        return new UserLocationLayer(window);
    }
}
