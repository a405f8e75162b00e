/*
 * Base visitor for map-object traversal whose callbacks do nothing beyond rejecting null
 * arguments, so a subclass overrides only the object types it needs. Both visit-start callbacks
 * return true, which tells the traversal to descend into that collection's children. An override
 * that returns false skips them.
 */
package app.map.ui;

import com.yandex.mapkit.map.CircleMapObject;
import com.yandex.mapkit.map.ClusterizedPlacemarkCollection;
import com.yandex.mapkit.map.MapObjectCollection;
import com.yandex.mapkit.map.MapObjectVisitor;
import com.yandex.mapkit.map.PlacemarkMapObject;
import com.yandex.mapkit.map.PolygonMapObject;
import com.yandex.mapkit.map.PolylineMapObject;

import kotlin.jvm.internal.Intrinsics;

public class MapObjectVisitorAdapter implements MapObjectVisitor {

    @Override
    public boolean onCollectionVisitStart(MapObjectCollection mapObjectCollection) {
        Intrinsics.checkNotNullParameter(mapObjectCollection, "mapObjectCollection");
        // Returning true here is what lets nested collections be visited; a subclass that only
        // handles placemarks must keep this value to reach placemarks inside child collections.
        return true;
    }

    @Override
    public void onCollectionVisitEnd(MapObjectCollection mapObjectCollection) {
        Intrinsics.checkNotNullParameter(mapObjectCollection, "mapObjectCollection");
    }

    @Override
    public void onPolylineVisited(PolylineMapObject polylineMapObject) {
        Intrinsics.checkNotNullParameter(polylineMapObject, "polylineMapObject");
    }

    @Override
    public void onPolygonVisited(PolygonMapObject polygonMapObject) {
        Intrinsics.checkNotNullParameter(polygonMapObject, "polygonMapObject");
    }

    @Override
    public void onCircleVisited(CircleMapObject circleMapObject) {
        Intrinsics.checkNotNullParameter(circleMapObject, "circleMapObject");
    }

    @Override
    public void onPlacemarkVisited(PlacemarkMapObject placemarkMapObject) {
        Intrinsics.checkNotNullParameter(placemarkMapObject, "placemarkMapObject");
    }

    @Override
    public boolean onClusterizedCollectionVisitStart(ClusterizedPlacemarkCollection clusterizedPlacemarkCollection) {
        Intrinsics.checkNotNullParameter(clusterizedPlacemarkCollection, "clusterizedPlacemarkCollection");
        // Same rule for clustered collections: true lets the visitor reach the placemarks grouped
        // inside.
        return true;
    }

    @Override
    public void onClusterizedCollectionVisitEnd(ClusterizedPlacemarkCollection clusterizedPlacemarkCollection) {
        Intrinsics.checkNotNullParameter(clusterizedPlacemarkCollection, "clusterizedPlacemarkCollection");
    }
}
