// Stand-in for Yandex MapKit (not served; native renderer): keeps map state in memory, draws nothing.
package com.yandex.mapkit.map;

public interface MapObjectVisitor {
    default void onPlacemarkVisited(PlacemarkMapObject placemark) {
    }

    void onPolylineVisited(PolylineMapObject polyline);

    void onPolygonVisited(PolygonMapObject polygon);

    void onCircleVisited(CircleMapObject circle);

    boolean onCollectionVisitStart(MapObjectCollection collection);

    void onCollectionVisitEnd(MapObjectCollection collection);

    default boolean onClusterizedCollectionVisitStart(ClusterizedPlacemarkCollection collection) {
        return true;
    }

    default void onClusterizedCollectionVisitEnd(ClusterizedPlacemarkCollection collection) {
    }
}
