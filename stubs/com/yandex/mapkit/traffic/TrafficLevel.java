// Stand-in for Yandex MapKit (not served; native renderer): keeps map state in memory, draws nothing.
package com.yandex.mapkit.traffic;

public class TrafficLevel {
    private final int level;

    public TrafficLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
