package app.map.fragment;

import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.map.VisibleRegion;

import kotlin.jvm.internal.Intrinsics;

import app.cluster.Clusterer;

public final class MapGeometryUtils {

    public static Point toPoint(Clusterer.Point2D $this$toPoint) {
        return createPoint($this$toPoint);
    }

    public static boolean isInRegion(VisibleRegion $this$isInRegion, Point point) {
        return regionContains($this$isInRegion, point);
    }

    private static Point createPoint(Clusterer.Point2D $this$createPoint) {
        // x becomes latitude and y becomes longitude.
        return new Point($this$createPoint.x, $this$createPoint.y);
    }

    private static boolean regionContains(VisibleRegion $this$regionContains, Point point) {
        Intrinsics.checkNotNullParameter($this$regionContains, "<this>");
        // Bounds are inclusive, so points on an edge count as inside. Only bottom-left and
        // top-right are checked, so the region is treated as an unrotated box.
        return point.getLatitude() >= $this$regionContains.getBottomLeft().getLatitude() &&
                point.getLongitude() >= $this$regionContains.getBottomLeft().getLongitude() &&
                point.getLatitude() <= $this$regionContains.getTopRight().getLatitude() &&
                point.getLongitude() <= $this$regionContains.getTopRight().getLongitude();
    }


}
