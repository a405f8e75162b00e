/*
 * Shows the straight-line distance in metres from the device to a map object. showRoute stores the
 * target, registers for network and GPS updates, and at once shows the distance from the last
 * known location if there is one. Each fix updates that shared location and the shown distance. A
 * GPS fix also ends the updates; network fixes keep them running until GPS reports or onDestroy
 * removes them.
 */
package app.presenter.impl;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import app.consultation.form.MapObject2;
import app.mvp.view.CountView;
import app.presenter.view.RouteView;
import core.presenter.AbstractPresenter;

public class RoutePresenter extends AbstractPresenter<CountView> implements RouteView, LocationListener {

    /**
     * Static, so a fix seen by one RoutePresenter gives a later one an immediate first distance.
     */
    private static Location lastKnownLocation;
    private LocationManager locationManager;
    private Location destination;

    public RoutePresenter(LocationManager locationManager) {
        this.locationManager = locationManager;
    }

    @Override
    public void showRoute(MapObject2 mapObject) {
        // Only the latitude and longitude of the target are set; distanceTo measures between those
        // coordinates.
        destination = new Location(LocationManager.GPS_PROVIDER);
        destination.setLatitude(mapObject.coordinate.latitude);
        destination.setLongitude(mapObject.coordinate.longitude);
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0F, this);
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0F, this);
        //for first time check last known location
        if (lastKnownLocation != null) {
            view.showCount((int) lastKnownLocation.distanceTo(destination));
        }
    }

    @Override
    public void onDestroy() {
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location.getProvider().equals(LocationManager.GPS_PROVIDER)) {
            // Only a GPS fix ends the updates; network fixes keep arriving and refreshing the
            // distance.
            locationManager.removeUpdates(this);
        }
        lastKnownLocation = location;
        // The int cast truncates, so 1234.9 metres shows as 1234.
        view.showCount((int) location.distanceTo(destination));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

}
