// Stand-in for Yandex MapKit (not served; native renderer): keeps map state in memory, draws nothing.
package com.yandex.mapkit.map;

public class ClusterizedPlacemarkCollection extends MapObjectCollection {
    public ClusterizedPlacemarkCollection(MapObjectCollection parent) {
        super(parent);
    }
}
