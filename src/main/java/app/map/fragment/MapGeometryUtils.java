/*
 * Converts clusterer points into map points and checks whether a map point lies inside the
 * bounding box of a visible region.
 */
package app.map.fragment;

import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.map.VisibleRegion;

import kotlin.jvm.internal.Intrinsics;

import app.cluster.Clusterer;

public final class MapGeometryUtils {

    public static Point toPoint(Clusterer.Point2D point2D) {
        return createPoint(point2D);
    }

    public static boolean isInRegion(VisibleRegion region, Point point) {
        return regionContains(region, point);
    }

    private static Point createPoint(Clusterer.Point2D point2D) {
        // x becomes the latitude and y the longitude, matching how regionContains reads the point.
        return new Point(point2D.x, point2D.y);
    }

    private static boolean regionContains(VisibleRegion region, Point point) {
        Intrinsics.checkNotNullParameter(region, "<this>");
        // Bounds are inclusive and use only the bottom-left and top-right corners. For example,
        // with corners (55, 37) and (56, 38), the points (55.5, 37.5) and (56, 38) both count as
        // inside.
        return point.getLatitude() >= region.getBottomLeft().getLatitude() &&
                point.getLongitude() >= region.getBottomLeft().getLongitude() &&
                point.getLatitude() <= region.getTopRight().getLatitude() &&
                point.getLongitude() <= region.getTopRight().getLongitude();
    }


}
