// Stand-in for Yandex MapKit (not served; native renderer): keeps map state in memory, draws nothing.
// There is no traffic source here: a shown layer reports that no level is known.
package com.yandex.mapkit.traffic;

import java.util.ArrayList;
import java.util.List;

public class TrafficLayer {
    private final List<TrafficListener> listeners = new ArrayList<>();
    private boolean trafficVisible;

    public boolean isTrafficVisible() {
        return trafficVisible;
    }

    public void setTrafficVisible(boolean visible) {
        boolean shown = visible && !trafficVisible;
        trafficVisible = visible;
        if (shown) {
            for (TrafficListener listener : new ArrayList<>(listeners)) {
                report(listener);
            }
        }
    }

    public void addTrafficListener(TrafficListener listener) {
        listeners.add(listener);
        if (trafficVisible) {
            report(listener);
        }
    }

    public void removeTrafficListener(TrafficListener listener) {
        listeners.remove(listener);
    }

    private void report(TrafficListener listener) {
        listener.onTrafficLoading();
        listener.onTrafficChanged(null);
    }
}
