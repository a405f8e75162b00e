// Stand-in for Yandex MapKit (not served; native renderer): keeps map state in memory, draws nothing.
package com.yandex.mapkit.map;

public class PolygonMapObject extends MapObject {
    public PolygonMapObject(MapObjectCollection parent) {
        super(parent);
    }
}
