package app.map.helpers;

import com.yandex.mapkit.map.Map;
import com.yandex.mapkit.map.MapObject;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Bulk helpers over a list of MapKit map objects: removeAll takes them off the given map, while
 * hideAll and showAll only toggle visibility and leave them on it.
 */
public final class MapObjectUtils {
    public static final void removeAll(List<? extends MapObject> list, Map map) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        Intrinsics.checkNotNullParameter(map, "map");
        for (MapObject mapObject : list) {
            // Each object is removed from the map, but the caller's list still holds it
            // afterwards.
            map.getMapObjects().remove(mapObject);
        }
    }

    public static final void hideAll(List<? extends MapObject> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        for (MapObject mapObject : list) {
            mapObject.setVisible(false);
        }
    }

    public static final void showAll(List<? extends MapObject> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        for (MapObject mapObject : list) {
            mapObject.setVisible(true);
        }
    }
}
