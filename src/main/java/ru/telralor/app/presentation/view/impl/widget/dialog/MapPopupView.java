/*
 * onInitView binds the views, wires the buttons and creates a user location layer that reports its
 * marker to onObjectAdded. setModel then fills the texts, centres the camera on the object and
 * drops a pin. Close and share go to the Listener as event codes 345 and 346. Zoom, my-location
 * and route are handled here, against the map and MapKit's last known location. The host sets the
 * listener and model before those buttons are used, and calls startMap and stopMap around the time
 * the map is shown.
 */
package ru.telralor.app.presentation.view.impl.widget.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yandex.mapkit.Animation;
import com.yandex.mapkit.MapKitFactory;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.layers.ObjectEvent;
import com.yandex.mapkit.location.Location;
import com.yandex.mapkit.location.LocationManagerUtils;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.mapview.MapView;
import com.yandex.mapkit.user_location.UserLocationLayer;
import com.yandex.mapkit.user_location.UserLocationObjectListener;
import com.yandex.mapkit.user_location.UserLocationView;
import com.yandex.runtime.image.ImageProvider;

import common.resources.ReplyButtonEvent;
import adapterkit.view.ChatContract;
import app.consultation.form.MapObject2;
import app.map.point.MapPoint.Coordinates;
import app.map.ui.MapCameraUtils;
import app.map.ui.RatingDialog;

import ru.welveria.ovsa.presentation.view.widget.BaseLinearLayout;
import ru.telralor.app.R;
import ru.telralor.app.support.impl.ResourceImageProvider;

/**
 * Popup showing one MapObject2 on a map, with zoom, my-location, route and share actions. It also
 * styles the user location marker.
 */
public class MapPopupView extends BaseLinearLayout implements ChatContract<MapObject2>, UserLocationObjectListener {

    private MapObject2 model;

    @BindView(R.id.btn_zoom_plus)
    Button btnPlus;
    @BindView(R.id.btn_zoom_minus)
    Button btnMinus;
    @BindView(R.id.btn_my_loc)
    ImageButton btnMyLoc;
    @BindView(R.id.view_mapPopup_contentTitle)
    TextView title;
    @BindView(R.id.view_mapPopup_distance)
    TextView distance;
    @BindView(R.id.view_mapPopup_contentDescription)
    TextView description;
    @BindView(R.id.view_mapPopup_title)
    TextView toolbarTitle;
    @BindView(R.id.view_mapPopup_header)
    View header;
    @BindView(R.id.view_mapPopup_share)
    ImageView share;
    @BindView(R.id.view_mapPopup_map)
    MapView mapView;
    @BindView(R.id.view_mapPopup_close)
    View close;
    @BindView(R.id.view_mapPopup_action)
    View path;
    @BindView(R.id.view_mapPopup_route_container)
    View routeContainer;

    /**
     * Receives the close and share events; it stays null until setListener is called, and those
     * clicks fail before then.
     */
    private Listener listener;
    /**
     * Created in onInitView on the bound map's window, with this view as its object listener.
     */
    private UserLocationLayer userLocationLayer;

    public MapPopupView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Has the DialogInterface.OnClickListener shape so the location dialog's positive button can
     * call it; opens the system location source settings screen.
     */
    private void openLocationSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        getContext().startActivity(intent);
    }

    private void onCloseClick(View view) {
        listener.onViewEvent(345, null);
    }

    private void onShareClick(View view) {
        sharePlace();
    }

    private void onRouteClick(View view) {
        showRoute();
    }

    /**
     * Keeps the target, azimuth and tilt and raises the zoom by one over a 0.5 s smooth animation,
     * e.g. 14 to 15; nothing happens once the zoom is at or above the map's maximum.
     */
    private void zoomIn(View view) {
        CameraPosition cp = mapView.getMap().getCameraPosition();
        if (cp.getZoom() < mapView.getMap().getMaxZoom()) {
            CameraPosition newCp = new CameraPosition(cp.getTarget(),
                    cp.getZoom() + 1, cp.getAzimuth(), cp.getTilt());
            mapView.getMap().move(newCp, new Animation(Animation.Type.SMOOTH, 0.5f), z -> {});
        }
    }

    /**
     * Lowers the zoom by one the same way, unless it is already at or below the minimum.
     */
    private void zoomOut(View view) {
        CameraPosition cp = mapView.getMap().getCameraPosition();
        if (cp.getZoom() > mapView.getMap().getMinZoom()) {
            CameraPosition newCp = new CameraPosition(cp.getTarget(),
                    cp.getZoom() - 1, cp.getAzimuth(), cp.getTilt());
            mapView.getMap().move(newCp, new Animation(Animation.Type.SMOOTH, 0.5f), z -> {});
        }
    }

    private void moveToMyLocation(View view) {
        // Without a known position the tap has no effect, and no permission or settings prompt is
        // shown here.
        Location loc = LocationManagerUtils.getLastKnownLocation();
        if(loc != null && loc.getPosition() != null) {
            MapCameraUtils.moveCameraToPoint(mapView.getMap(), loc.getPosition());
        }
    }


    /**
     * Ends in one of three ways: a permission dialog, a dialog offering the location settings, or
     * the route chooser from the user's last known position to the model's coordinates.
     */
    private void showRoute() {
        // The permission dialog appears only when both fine and coarse location are denied; either
        // grant is enough to go on.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED) {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.no_location_permission_dialog_title)
                    .setMessage(R.string.no_location_permission_dialog_message)
                    .setNegativeButton(R.string.close, null)
                    .show();
        } else {
            // When no position is known yet, this offers the settings screen and stops.
            if(LocationManagerUtils.getLastKnownLocation() == null || LocationManagerUtils.getLastKnownLocation().getPosition() == null) {
                new AlertDialog.Builder(getContext())
                        .setTitle(R.string.route_not_available)
                        .setMessage(R.string.location_disabled_message)
                        .setNegativeButton(R.string.close_normal, null)
                        .setPositiveButton(R.string.nav_to_settings, (dialog, which) -> {
                            openLocationSettings(dialog, which);
                        })
                        .show();
                return;
            }
            // Needs the view's context to be an Activity and a model already set; both endpoints
            // are passed as strings built by String.valueOf.
            RatingDialog.showRouteChooser((Activity) getContext(), new Coordinates(
                    String.valueOf(LocationManagerUtils.getLastKnownLocation().getPosition().getLatitude()),
                    String.valueOf(LocationManagerUtils.getLastKnownLocation().getPosition().getLongitude())
            ), new Coordinates(String.valueOf(model.coordinate.latitude), String.valueOf(model.coordinate.longitude)));
        }
    }

    private void sharePlace() {
        // Hands the current model to the listener for sharing, or null if setModel has not run.
        listener.onViewEvent(346, model);
    }

    @Override
    protected void onInitView() {
        // Layout previews skip binding and MapKit setup entirely.
        if (isInEditMode()) {
            return;
        }

        // Binding comes first because every listener and the location layer below use bound
        // fields.
        ButterKnife.bind(this);
        close.setOnClickListener(this::onCloseClick);
        userLocationLayer = MapKitFactory.getInstance().createUserLocationLayer(mapView.getMapWindow());
        userLocationLayer.setObjectListener(this);
        userLocationLayer.setHeadingEnabled(true);
        userLocationLayer.setVisible(true);

        share.setOnClickListener(this::onShareClick);

        path.setOnClickListener(this::onRouteClick);

        btnPlus.setOnClickListener(this::zoomIn);
        btnMinus.setOnClickListener(this::zoomOut);
        btnMyLoc.setOnClickListener(this::moveToMyLocation);
    }

    @Override
    public MapObject2 getModel() {
        return model;
    }

    @Override
    public void onObjectAdded(@NonNull UserLocationView view) {
        // Pin and arrow share one icon, and the accuracy circle is filled with the
        // map_user_location colour.
        view.getPin().setIcon(ImageProvider.fromResource(getContext(), R.drawable.ic_position));
        view.getArrow().setIcon(ImageProvider.fromResource(getContext(), R.drawable.ic_position));

        view.getAccuracyCircle().setFillColor(getContext().getResources().getColor(R.color.map_user_location));
    }

    @Override
    public void onObjectRemoved(@NonNull UserLocationView view) {

    }

    @Override
    public void onObjectUpdated(@NonNull UserLocationView view, @NonNull ObjectEvent event) {

    }


    public void setDistance(int distance) {
        // Divides the value by 1000 as a float before formatting, e.g. 2500 becomes 2.5 in
        // pattern_distance.
        this.distance.setText(ReplyButtonEvent.getString(R.string.pattern_distance, distance / 1000f));
    }

    public void setHeaderShown(boolean shown) {
        this.header.setVisibility(shown ? VISIBLE : GONE);
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setModel(MapObject2 model) {
        // A null model throws at the first field read, after this.model has already been replaced.
        this.model = model;
        this.toolbarTitle.setText(model.title);
        this.title.setText(model.title);
        this.description.setText(model.description);
        // Selected objects hide the route container, so a route is offered only for objects that
        // are not selected.
        this.routeContainer.setVisibility(model.selected ? GONE : VISIBLE);
        // Centres on the object at zoom 14 with azimuth 0 and tilt 1, animated linearly over 1 s;
        // the empty callback ignores completion.
        mapView.getMap().move(
                new CameraPosition(new Point(model.coordinate.latitude, model.coordinate.longitude), 14, 0, 1),
                new Animation(Animation.Type.LINEAR, 1),
                z -> {});
        // Each call adds another placemark, and placemarks added by earlier calls are not removed
        // here.
        mapView.getMap().getMapObjects().addPlacemark(new Point(model.coordinate.latitude, model.coordinate.longitude))
        .setIcon(new ResourceImageProvider(getContext(), R.drawable.ic_pin_map));
    }

    /**
     * Forwards start to the map view; pair each call with stopMap.
     */
    public void startMap() {
        mapView.onStart();
    }

    public void stopMap() {
        mapView.onStop();
    }

}
