/*
 * Finds the device position and resolves addresses for a LocationView. startLocating registers
 * this presenter for GPS and network updates. The first fix removes both registrations, is shown
 * on the view and is reverse geocoded, and the address is then shown alongside it. geocodeAddress
 * goes the other way, turning text into a location through LocationHelper and showing it;
 * stopLocating removes the registrations when no fix is wanted.
 */
package app.presenter.impl;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import app.mvp.view.LocationView;
import core.presenter.AbstractPresenter;
import ru.welveria.ovsa.tool.LocationHelper;

public class LocationPresenter extends AbstractPresenter<LocationView> implements app.presenter.view.LocationView, LocationListener {

    private LocationManager locationManager;
    private LocationHelper geocoder;
    private Location lastLocation;

    public LocationPresenter(LocationManager locationManager, LocationHelper geocoder) {
        this.locationManager = locationManager;
        this.geocoder = geocoder;
    }

    @Override
    public void startLocating() {
        //request location updates
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, this);
        // Both providers report to the same listener with zero time and distance thresholds, so
        // whichever delivers first supplies the fix.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0F, this);

    }

    @Override
    public void geocodeAddress(String text) {
        // The found location is shown like a fix but is not reverse geocoded.
        geocoder.getLocationAsync(text, this::sendLocation);
    }

    @Override
    public void reverseGeocode(Location location) {
        // The lambda keeps the original location, so the view gets both it and its address.
        geocoder.getAddressAsync(location, address -> logLocation(location, address));
    }


    /**
     * Stops further updates on the first fix, so each startLocating normally yields one shown
     * location and one address lookup.
     */
    @Override
    public void onLocationChanged(Location location) {
        //stop updates
        locationManager.removeUpdates(this);
        // Set only here; nothing reads it, as stopLocating always removes the updates.
        lastLocation = location;
        //show last location
        view.showLocation(location);
        //get address by location
        reverseGeocode(location);
    }

    private void logLocation(Location location, String address) {
        view.showLocationAddress(location, address);
    }

    private void sendLocation(Location location) {
        view.showLocation(location);
    }

    /**
     * Provider status and availability changes are ignored; only fixes drive this presenter.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void stopLocating() {
        locationManager.removeUpdates(this);

    }
}
