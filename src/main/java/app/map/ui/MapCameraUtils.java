/*
 * Centers the map camera on a point with a smooth one-second animation, zoomed two levels below
 * the map's maximum, with zero azimuth and tilt; for a maximum zoom of 21 the target zoom is 19.
 */
package app.map.ui;

import com.yandex.mapkit.Animation;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.map.Map;

import kotlin.jvm.internal.Intrinsics;

public final class MapCameraUtils {
    public static final void moveCameraToPoint(Map map, Point point) {
        Intrinsics.checkNotNullParameter(map, "<this>");
        Intrinsics.checkNotNullParameter(point, "point");
        float maxZoom = map.getMaxZoom() - 2.0f;
        map.move(new CameraPosition(point, maxZoom, 0.0f, 0.0f), new Animation(Animation.Type.SMOOTH, 1.0f), null);
    }
}
