// Stand-in for Yandex MapKit (not served; native renderer): keeps map state in memory, draws nothing.
package com.yandex.mapkit.geometry;

import java.util.ArrayList;
import java.util.List;

public class PolylineBuilder {
    private final List<Point> points = new ArrayList<>();

    public void append(Point point) {
        points.add(point);
    }

    public Polyline build() {
        return new Polyline(new ArrayList<>(points));
    }
}
