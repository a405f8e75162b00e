// Stand-in for Yandex MapKit (not served; native renderer): keeps map state in memory, draws nothing.
// The camera follows Web Mercator with 256-pixel tiles over the map view's size.
package com.yandex.mapkit.map;

import android.view.View;

import com.yandex.mapkit.Animation;
import com.yandex.mapkit.geometry.BoundingBox;
import com.yandex.mapkit.geometry.Point;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class Map {
    public interface CameraCallback {
        void onMoveFinished(boolean completed);
    }

    private static final float MIN_ZOOM = 0f;
    private static final float MAX_ZOOM = 21f;

    private final View view;
    private final MapObjectCollection mapObjects = new MapObjectCollection(null);
    private final Set<CameraListener> cameraListeners = new LinkedHashSet<>();
    private final Set<InputListener> inputListeners = new LinkedHashSet<>();
    private CameraPosition cameraPosition = new CameraPosition(new Point(0, 0), MIN_ZOOM, 0f, 0f);
    private MapType mapType = MapType.VECTOR_MAP;
    private boolean rotateGesturesEnabled = true;
    private boolean tiltGesturesEnabled = true;

    public Map(View view) {
        this.view = view;
    }

    public MapObjectCollection getMapObjects() {
        return mapObjects;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void move(CameraPosition position) {
        move(position, null, null);
    }

    /**
     * The animation is ignored in this stub, so the camera jumps at once and the listeners and
     * callback run before move returns, each reporting a finished move, while MapKit animates the
     * change and reports completion later.
     */
    public void move(CameraPosition position, Animation animation, CameraCallback callback) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.getZoom()));
        cameraPosition = new CameraPosition(position.getTarget(), zoom, position.getAzimuth(), position.getTilt());
        for (CameraListener listener : new ArrayList<>(cameraListeners)) {
            listener.onCameraPositionChanged(this, cameraPosition, CameraUpdateReason.APPLICATION, true);
        }
        if (callback != null) {
            callback.onMoveFinished(true);
        }
    }

    public CameraPosition cameraPosition(BoundingBox box) {
        Point sw = box.getSouthWest();
        Point ne = box.getNorthEast();
        double x = (x(sw.getLongitude()) + x(ne.getLongitude())) / 2;
        double y = (y(sw.getLatitude()) + y(ne.getLatitude())) / 2;
        double dx = Math.abs(x(ne.getLongitude()) - x(sw.getLongitude()));
        double dy = Math.abs(y(sw.getLatitude()) - y(ne.getLatitude()));
        double zoom = MAX_ZOOM;
        if (dx > 0) zoom = Math.min(zoom, log2(width() / dx));
        if (dy > 0) zoom = Math.min(zoom, log2(height() / dy));
        zoom = Math.max(MIN_ZOOM, zoom);
        return new CameraPosition(new Point(latitude(y), longitude(x)), (float) zoom, 0f, 0f);
    }

    public VisibleRegion getVisibleRegion() {
        return visibleRegion(cameraPosition);
    }

    public VisibleRegion visibleRegion(CameraPosition position) {
        double scale = Math.pow(2, position.getZoom());
        double x = x(position.getTarget().getLongitude());
        double y = y(position.getTarget().getLatitude());
        double halfWidth = width() / scale / 2;
        double halfHeight = height() / scale / 2;
        return new VisibleRegion(
                new Point(latitude(y + halfHeight), longitude(x - halfWidth)),
                new Point(latitude(y - halfHeight), longitude(x + halfWidth)));
    }

    public void addCameraListener(CameraListener listener) {
        cameraListeners.add(listener);
    }

    public void removeCameraListener(CameraListener listener) {
        cameraListeners.remove(listener);
    }

    public void addInputListener(InputListener listener) {
        inputListeners.add(listener);
    }

    public void removeInputListener(InputListener listener) {
        inputListeners.remove(listener);
    }

    /** What the renderer does when the user taps the map where no object takes the tap. */
    public void tap(Point point) {
        for (InputListener listener : new ArrayList<>(inputListeners)) {
            listener.onMapTap(this, point);
        }
    }

    public float getMinZoom() {
        return MIN_ZOOM;
    }

    public float getMaxZoom() {
        return MAX_ZOOM;
    }

    public MapType getMapType() {
        return mapType;
    }

    public void setMapType(MapType mapType) {
        this.mapType = mapType;
    }

    public boolean isRotateGesturesEnabled() {
        return rotateGesturesEnabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public boolean isTiltGesturesEnabled() {
        return tiltGesturesEnabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGesturesEnabled = enabled;
    }

    private double width() {
        return view.getWidth() > 0 ? view.getWidth() : 320;
    }

    private double height() {
        return view.getHeight() > 0 ? view.getHeight() : 480;
    }

    // World pixel coordinates at zoom 0.
    private static double x(double longitude) {
        return (longitude + 180) / 360 * 256;
    }

    private static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * 256;
    }

    private static double longitude(double x) {
        return x / 256 * 360 - 180;
    }

    private static double latitude(double y) {
        double n = Math.PI - 2 * Math.PI * y / 256;
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
