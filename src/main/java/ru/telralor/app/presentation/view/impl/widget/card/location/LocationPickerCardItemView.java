/*
 * Card that lets the user choose a place by tapping the map, panning it, typing an address or
 * using device location, and records the choice in a Place held as the model's value. Each chosen
 * point goes through applyLocation, which creates the ItemResult on first use and afterwards only
 * updates the Place. Map taps and finished camera moves ask the presenter to reverse geocode, and
 * typed text asks it to geocode. showLocationAddress writes results back with the text watcher
 * switched off, so they do not start another geocode. The pin and camera listener are set up in
 * onInitView, and the map lifecycle follows window attachment through mapStarted.
 */
package ru.telralor.app.presentation.view.impl.widget.card.location;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.yandex.mapkit.Animation;
import com.yandex.mapkit.MapKitFactory;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.map.CameraListener;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.map.CameraUpdateReason;
import com.yandex.mapkit.map.InputListener;
import com.yandex.mapkit.map.Map;
import com.yandex.mapkit.map.PlacemarkMapObject;
import com.yandex.mapkit.mapview.MapView;

import com.tbruyelle.rxpermissions2.RxPermissions;

import app.di.factories.ComponentViewAdapter;
import app.form.manual.ManualLocationItem;
import app.form.result.ItemResult;
import app.schedule.Place;
import app.presenter.view.LocationView;
import app.map.ui.AppUtils;
import app.base.kit.tools.listener.SimpleTextWatcher;

import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.app.presentation.view.impl.widget.card.AbstractCardItemView;
import ru.telralor.app.support.impl.ResourceImageProvider;

public class LocationPickerCardItemView extends AbstractCardItemView<ManualLocationItem> implements app.mvp.view.LocationView {

    @BindView(R.id.view_card_location_address) TextView address;
    @BindView(R.id.view_card_location_title) TextView title;
    @BindView(R.id.view_card_location_map) MapView mapView;

    LocationView presenter;

    /**
     * Replaced by a new Place on every setModel call; applyLocation changes it in place.
     */
    private Place place;
    /**
     * Single pin created in onInitView and moved rather than re-added; camera callbacks use it
     * without a null check.
     */
    private PlacemarkMapObject placemark;
    /**
     * Set to false while showLocationAddress writes the field, so the watcher ignores text that
     * came from geocoding.
     */
    private boolean textWatcherEnabled = true;
    private boolean mapStarted = false;

    public LocationPickerCardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private CameraListener cameraListener = (map, cameraPosition, cameraUpdateReason, finished) ->
            onCameraPositionChanged(map, cameraPosition, cameraUpdateReason, finished);

    /**
     * b receives the listener's finished flag; the parameter named finished receives the update
     * reason and is not used.
     */
    private void onCameraPositionChanged(Map map, CameraPosition cameraPosition, CameraUpdateReason finished, boolean b) {
        // Only a finished move triggers a reverse geocode, so a pan sends one request when it
        // stops instead of one for every intermediate camera update.
        if (b) {

            Location loc = new Location(LocationManager.GPS_PROVIDER);
            loc.setLatitude(cameraPosition.getTarget().getLatitude());
            loc.setLongitude(cameraPosition.getTarget().getLongitude());

            presenter.reverseGeocode(loc);

            placemark.setZIndex(0);
            // Once the move ends, the pin returns to the exact target. During the move it sat
            // 0.0002 degrees north, for example at 55.7560 for a target latitude of 55.7558.
            placemark.setGeometry(new Point(cameraPosition.getTarget().getLatitude(),
                                            cameraPosition.getTarget().getLongitude()));
        } else {
            // While the camera is still moving, the pin is drawn slightly above the target
            placemark.setGeometry(new Point(cameraPosition.getTarget().getLatitude() + 0.0002,
                                            cameraPosition.getTarget().getLongitude()));
        }
    }

    private InputListener inputListener = new InputListener() {
        @Override
        public void onMapTap(Map map, Point point) {
            // Stopping device locating first keeps a later location fix from overriding the tapped
            // point.
            presenter.stopLocating();

            Location loc = new Location(LocationManager.GPS_PROVIDER);
            loc.setLatitude(point.getLatitude());
            loc.setLongitude(point.getLongitude());

            // showLocation stores the point with a null address and moves the camera there.
            showLocation(loc);

            presenter.reverseGeocode(loc);
        }

        @Override
        public void onMapLongTap(Map map, Point point) {

        }
    };

    private void onPermissionResult(Boolean granted) {
        // Locating starts only when permission is granted; a refusal is silently ignored.
        if (granted) {
            presenter.startLocating();
        }
    }

    private void requestLocationPermission() {
        // RxPermissions needs a FragmentActivity, so any other context skips the request. It emits
        // true only when both permissions are granted.
        if (getContext() instanceof FragmentActivity) {
            new RxPermissions((FragmentActivity) getContext()).request(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            )
                    .subscribe(granted -> onPermissionResult(granted));
        }
    }

    private void applyLocation(Location location, String address) {

        // The ItemResult is created once per model, wrapping the current place; later calls only
        // update the Place.
        if (getModel().getValue() == null) {

            getModel().setValue(new ItemResult(place));

        }

        place.setLocation(location);
        place.setAddress(address);

    }

    private void moveCamera(double lat, double lng) {
        mapView.getMap().move(
                new CameraPosition(new Point(lat, lng), 14, 0, 1),
                new Animation(Animation.Type.LINEAR, 1),
                finished -> {
                });
    }

    @Override
    public void showLocation(Location location) {


        // A null location leaves the stored place and the camera unchanged.
        if(location == null)
            return;

        // Passing null clears any address kept from an earlier point until geocoding supplies a
        // new one.
        applyLocation(location, null);

        moveCamera(location.getLatitude(), location.getLongitude());

    }

    @Override
    public void setEnabled(boolean loading, int purpose) {
        // The address field's enabled state follows the flag, overriding the choice made in
        // setModel; purpose is ignored.
        address.setEnabled(loading);
    }


    @Override
    public void showLocationAddress(Location location, String address) {

        textWatcherEnabled = false;
        this.address.setText(address);
        textWatcherEnabled = true;

        applyLocation(location, address);
    }

    @Override
    public void setModel(ManualLocationItem model) {
        super.setModel(model);

        // A fresh Place for each model keeps a reused card from writing into the previous item's
        // place.
        place = new Place();

        startMap();

        mapView.getMap().addInputListener(inputListener);


        // Only manual mode lets the user type and focuses the field; otherwise the field is
        // read-only and titled as the device location.
        if (model.isManualAddressEnabled()) {
            address.setEnabled(true);
            title.setText(R.string.enter_address);
            address.requestFocus();
        } else {
            address.setEnabled(false);
            title.setText(R.string.my_location);
        }

        // The permission request runs one second after binding, on every setModel call.
        postDelayed(() -> requestLocationPermission(), 1000);
    }

    @Override
    protected void onInitView() {
        super.onInitView();

        // Injection must run first, because presenter is used on the next line.
        MosruApp.getAppComponent().createViewInjector(new ComponentViewAdapter(this)).injectLocationPickerCardItemView(this);
        presenter.attachView(this);

        address.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!textWatcherEnabled) {
                    return;
                }
                // Every user edit is trimmed and sent for forward geocoding.
                presenter.geocodeAddress(s.toString().trim());
            }
        });

        // The pin starts at the default point, matching the initial camera move below, and must
        // exist before the camera listener is added.
        placemark = mapView.getMap().getMapObjects().addPlacemark(
                            new Point(AppUtils.getDefaultPoint().getLatitude(),
                                      AppUtils.getDefaultPoint().getLongitude()));

        placemark.setIcon(new ResourceImageProvider(getContext(), R.drawable.ic_pin_map));
        mapView.getMap().addCameraListener(cameraListener);

        // Moves without animation, so the camera starts at the default point at zoom 14.
        mapView.getMap().move(new CameraPosition(AppUtils.getDefaultPoint(), 14, 0, 1));

    }

    @Override
    public void showText(CharSequence message, int duration) {

    }

    private void startMap() {
        // Guarded by mapStarted, so repeated setModel calls start MapView and MapKit only once per
        // attachment.
        if (!mapStarted) {
            mapView.onStart();
            MapKitFactory.getInstance().onStart();
            mapStarted = true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the map on re-attach once a model has been bound.
        if (getModel() != null) {
            startMap();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops only what startMap started and clears the flag so the next attach or setModel
        // starts the map again.
        if (mapStarted) {
            mapView.onStop();
            MapKitFactory.getInstance().onStop();
            mapStarted = false;
        }
        super.onDetachedFromWindow();
    }


}
