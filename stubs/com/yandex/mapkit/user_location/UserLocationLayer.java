// Stand-in for Yandex MapKit (not served; native renderer): keeps map state in memory, draws nothing.
// The user's mark appears once the device knows its location.
package com.yandex.mapkit.user_location;

import com.yandex.mapkit.location.Location;
import com.yandex.mapkit.location.LocationManagerUtils;
import com.yandex.mapkit.map.MapWindow;

public class UserLocationLayer {
    private final MapWindow window;
    private boolean visible;
    private boolean headingEnabled;
    private UserLocationView view;

    public UserLocationLayer(MapWindow window) {
        this.window = window;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isHeadingEnabled() {
        return headingEnabled;
    }

    public void setHeadingEnabled(boolean headingEnabled) {
        this.headingEnabled = headingEnabled;
    }

    public void setObjectListener(UserLocationObjectListener listener) {
        Location location = LocationManagerUtils.getLastKnownLocation();
        if (visible && location != null && listener != null) {
            view = new UserLocationView(location.getPosition());
            listener.onObjectAdded(view);
        }
    }
}
