/*
 * Shows one place on a MapKit map, with its title and description taken from a MapInfoParams
 * stored in the arguments Bundle. Factory.createFragment writes the params under a key that the
 * lazy getter reads back on first use in onViewCreated. That method binds the texts, centers the
 * camera and places a marker, then sets up padding, the back button, the permission request,
 * gesture limits, the user location layer and the zoom and location buttons. Views are found
 * through findCachedView, which remembers findViewById results per id until onDestroyView clears
 * the cache. onStart and onStop pass lifecycle events to the MapView and to the MapKit instance.
 */
package ru.telralor.uivm.map;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.yandex.mapkit.Animation;
import com.yandex.mapkit.MapKitFactory;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.location.Location;
import com.yandex.mapkit.location.LocationManagerUtils;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.map.MapType;
import com.yandex.mapkit.map.PlacemarkMapObject;
import com.yandex.mapkit.mapview.MapView;
import com.yandex.mapkit.user_location.UserLocationLayer;
import com.yandex.runtime.image.ImageProvider;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.resources.ResourceIds;
import app.ext.ViewExtensionsKt;
import app.map.fragment.MapFragment;
import app.map.ui.MapCameraUtils;

import ru.telralor.uivm.mvi.ui.BaseFragment;

public final class MapInfoFragment extends BaseFragment {
    /**
     * Factory's constructor is private, so outside code reaches createFragment through this
     * instance.
     */
    public static final Factory Companion = new Factory();
    private MapFragment.UserLocationListener mapObjectListener;
    /**
     * The marker currently shown; placeMarker removes it before adding a new one, so repeated
     * binds leave one marker from this field.
     */
    private PlacemarkMapObject placemark;
    private UserLocationLayer userLocationLayer;
    /**
     * Maps a view id to the view found for it; filled lazily by findCachedView and emptied by
     * releaseResources.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    private final Lazy<MapInfoParams> paramsLazy;

    private static final void onBackClick(MapInfoFragment fragment, View v) {
        fragment.getParentFragmentManager().popBackStack();
    }

    private static final void onZoomInClick(MapInfoFragment fragment, View v) {
        fragment.zoomIn();
    }

    private static final void onZoomOutClick(MapInfoFragment fragment, View v) {
        fragment.zoomOut();
    }

    private static final void onMyLocationClick(MapInfoFragment fragment, View v) {
        fragment.moveToUserLocation();
    }

    public MapInfoFragment() {
        super(ru.telralor.app.R.layout.fragment_map_info);
        // The arguments are read on first access, not here, because Factory.createFragment sets
        // them only after the constructor returns. The result is null when there are no arguments
        // or the key is absent.
        this.paramsLazy = LazyKt.lazy(() -> {
            Bundle arguments = getArguments();
            return (MapInfoParams) (arguments == null ? null : arguments.getSerializable("argMapInfoParams"));
        });
    }

    private final MapInfoParams getParams() {
        return this.paramsLazy.getValue();
    }

    public static final class Factory {
        private Factory() {
        }

        public final MapInfoFragment createFragment(MapInfoParams params) {
            MapInfoFragment fragment = new MapInfoFragment();
            Bundle bundle = new Bundle();
            // The key must match the one read in the paramsLazy lambda, or getParams returns null.
            bundle.putSerializable("argMapInfoParams", params);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    /**
     * The texts are always set. If either coordinate is null, the method returns before the camera
     * and marker are touched, so the map keeps its previous position.
     */
    public final void bindParams(MapInfoParams params) {
        ((AppCompatTextView) findCachedView(ResourceIds.tv_map_info_title)).setText(params.getTitle());
        ((AppCompatTextView) findCachedView(ResourceIds.tv_map_info_description)).setText(params.getDescription());
        Double latitude = params.getLocation().getLatitude();
        if (latitude == null) {
            return;
        }
        double latitudeValue = latitude.doubleValue();
        Double longitude = params.getLocation().getLongitude();
        if (longitude == null) {
            return;
        }
        double longitudeValue = longitude.doubleValue();
        moveCamera(latitudeValue, longitudeValue);
        placeMarker(latitudeValue, longitudeValue);
    }

    private final void placeMarker(double latitude, double longitude) {
        PlacemarkMapObject previousPlacemark = this.placemark;
        // Removing the old marker first keeps a second bind from stacking markers on the map.
        if (previousPlacemark != null) {
            ((MapView) findCachedView(ResourceIds.map_view)).getMap().getMapObjects().remove(previousPlacemark);
        }
        PlacemarkMapObject addedPlacemark = ((MapView) findCachedView(ResourceIds.map_view)).getMap().getMapObjects().addPlacemark(new Point(latitude, longitude));
        this.placemark = addedPlacemark;
        // The field already holds the result, so a null result also clears it; the icon is set
        // only on a real marker.
        if (addedPlacemark == null) {
            return;
        }
        addedPlacemark.setIcon(ImageProvider.fromResource(getContext(), ru.telralor.app.R.drawable.active));
    }

    private final void moveCamera(double latitude, double longitude) {
        ((MapView) findCachedView(ResourceIds.map_view)).getMap().move(new CameraPosition(new Point(latitude, longitude), 14.0f, 0.0f, 1.0f));
    }

    /**
     * Does nothing when MapKit has no last known location or that location has no position.
     */
    private final void moveToUserLocation() {
        Point position;
        Location lastKnownLocation = LocationManagerUtils.getLastKnownLocation();
        if (lastKnownLocation != null && (position = lastKnownLocation.getPosition()) != null) {
            com.yandex.mapkit.map.Map map = ((MapView) findCachedView(ResourceIds.map_view)).getMap();
            MapCameraUtils.moveCameraToPoint(map, position);
        }
    }

    private final void zoomIn() {
        int mapViewId = ResourceIds.map_view;
        CameraPosition cameraPosition = ((MapView) findCachedView(mapViewId)).getMap().getCameraPosition();
        // Exact equality with the maximum blocks a step only when the zoom is exactly at the
        // limit. Example: zoom 14 with a maximum of 21 animates smoothly to 15 over 0.5 s, keeping
        // target, azimuth and tilt.
        if (!(cameraPosition.getZoom() == ((MapView) findCachedView(mapViewId)).getMap().getMaxZoom())) {
            CameraPosition position = new CameraPosition(cameraPosition.getTarget(), cameraPosition.getZoom() + 1.0f, cameraPosition.getAzimuth(), cameraPosition.getTilt());
            ((MapView) findCachedView(mapViewId)).getMap().move(position, new Animation(Animation.Type.SMOOTH, 0.5f), finished -> onZoomInFinished(finished));
        }
    }

    /**
     * The completion flag is ignored; a finished or interrupted animation has no follow-up.
     */
    private static final void onZoomInFinished(boolean finished) {
    }

    private final void zoomOut() {
        int mapViewId = ResourceIds.map_view;
        CameraPosition cameraPosition = ((MapView) findCachedView(mapViewId)).getMap().getCameraPosition();
        // Mirrors zoomIn: one step down unless the zoom exactly equals the minimum, for example 14
        // becomes 13.
        if (!(cameraPosition.getZoom() == ((MapView) findCachedView(mapViewId)).getMap().getMinZoom())) {
            CameraPosition position = new CameraPosition(cameraPosition.getTarget(), cameraPosition.getZoom() - 1.0f, cameraPosition.getAzimuth(), cameraPosition.getTilt());
            ((MapView) findCachedView(mapViewId)).getMap().move(position, new Animation(Animation.Type.SMOOTH, 0.5f), finished -> onZoomOutFinished(finished));
        }
    }

    private static final void onZoomOutFinished(boolean finished) {
    }

    @Override
    public void releaseResources() {
        // Drops the cached views so none outlive the destroyed view hierarchy; a later view gets
        // fresh lookups.
        this.viewCache.clear();
    }

    /**
     * The first call for an id searches the root view and caches the hit; later calls return the
     * cached view. It returns null before a view exists or when the id is not found, and nulls are
     * not cached, so a later call searches again.
     */
    public View findCachedView(int viewId) {
        View view = this.viewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(viewId);
            if (view == null) {
                return null;
            }
            this.viewCache.put(Integer.valueOf(viewId), view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super, so the cache is cleared once the view is destroyed and before any new
        // view is created.
        releaseResources();
    }

    @Override
    public void onStart() {
        super.onStart();
        MapView mapView = (MapView) findCachedView(ResourceIds.map_view);
        // findCachedView can return null here if no view exists, so the MapView call is guarded;
        // the MapKit instance is still started.
        if (mapView != null) {
            mapView.onStart();
        }
        MapKitFactory.getInstance().onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        MapView mapView = (MapView) findCachedView(ResourceIds.map_view);
        if (mapView != null) {
            mapView.onStop();
        }
        MapKitFactory.getInstance().onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        MapInfoParams params = getParams();
        // Without params, the texts and map stay as the layout defines them.
        if (params != null) {
            bindParams(params);
        }
        CoordinatorLayout fragmentMap = (CoordinatorLayout) findCachedView(ResourceIds.fragment_map);
        ViewExtensionsKt.applyBottomPaddingWithDefaults(fragmentMap, null, false, 3, null);
        ConstraintLayout clMapInfo = (ConstraintLayout) findCachedView(ResourceIds.cl_map_info);
        ViewExtensionsKt.applyTopBottomPaddingWithDefaults(clMapInfo, null, false, 3, null);
        ((AppCompatImageView) findCachedView(ResourceIds.iv_back)).setOnClickListener(clicked -> onBackClick(this, clicked));
        // Location access is needed to show the user on the map
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permission requests exist only from API 23 (M); on earlier versions,
            // declared permissions are granted at install.
            requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, 12321);
        }
        int mapViewId = ResourceIds.map_view;
        com.yandex.mapkit.map.Map map = ((MapView) findCachedView(mapViewId)).getMap();
        // With rotation and tilt gestures off, the user cannot change the azimuth and tilt that
        // moveCamera sets; the zoom buttons carry those values over unchanged.
        map.setRotateGesturesEnabled(false);
        map.setTiltGesturesEnabled(false);
        map.setMapType(MapType.VECTOR_MAP);
        Context context = requireContext();
        this.mapObjectListener = new MapFragment.UserLocationListener(context);
        // The layer is built on this MapView's window and kept in a field, together with its
        // listener.
        this.userLocationLayer = MapKitFactory.getInstance().createUserLocationLayer(((MapView) findCachedView(mapViewId)).getMapWindow());
        userLocationLayer.setVisible(true);
        userLocationLayer.setHeadingEnabled(true);
        userLocationLayer.setObjectListener(this.mapObjectListener);
        ((AppCompatImageButton) findCachedView(ResourceIds.btn_zoom_in)).setOnClickListener(clicked -> onZoomInClick(this, clicked));
        ((AppCompatImageButton) findCachedView(ResourceIds.btn_zoom_out)).setOnClickListener(clicked -> onZoomOutClick(this, clicked));
        ((AppCompatImageButton) findCachedView(ResourceIds.btn_my_location)).setOnClickListener(clicked -> onMyLocationClick(this, clicked));
    }
}
