/*
 * Delivers device locations to a callback. start stores the callback and connects a client for
 * LocationServices.API through LocationClientConnector. Once connected, requestUpdates sends the
 * last known location and subscribes this object to fused location updates. Each batch of updates
 * arrives in onLocationResult, and every location in it is passed to pointer in turn; stop
 * reverses the subscription and the connection.
 */
package ru.telralor.uivm.vet_map.location;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LocationTracker extends LocationCallback {
    private final Context context;
    private final LocationClientConnector locationClientConnector;

    /**
     * Receives every location from onLocationResult; it must be set before updates arrive, since
     * it is invoked without a null check.
     */
    public Function1<? super Location, Unit> pointer;

    public LocationTracker(Context context) {
        this.context = context;
        this.locationClientConnector = new LocationClientConnector(context);
    }

    /**
     * The callback gets the result of getLastLocation() once that task succeeds. Later updates go through
     * onLocationResult and pointer instead, so the two can differ if setPointer is called
     * afterwards.
     */
    private final void requestUpdates(final Function1<? super Location, Unit> callback) {
        LocationRequest locationRequest = new LocationRequest();
        // Updates are requested every 10,000 ms, accepted as often as every 5,000 ms, and only
        // after the device has moved at least 10 metres.
        locationRequest.setInterval(10*1000);
        locationRequest.setFastestInterval(5*1000);
        locationRequest.setPriority(100);
        locationRequest.setSmallestDisplacement(10.0f);
        FusedLocationProviderClient locationClient = LocationServices.getFusedLocationProviderClient(this.context);
        // When no last location is known, the listener may receive null.
        locationClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                callback.invoke(location);
            }
        });
        // This object is the callback, so onLocationResult receives the stream of updates.
        locationClient.requestLocationUpdates(locationRequest, this, null);
    }

    public Function1<Location, Unit> getPointer() {
        return (Function1<Location, Unit>) this.pointer;
    }

    public void setPointer(Function1<? super Location, Unit> pointer) {
        this.pointer = pointer;
    }

    public void start(final Function1<? super Location, Unit> pointer) {
        setPointer(pointer);
        Api<Api.ApiOptions.NoOptions> api = LocationServices.API;
        // requestUpdates runs only after the client reports onConnected; a suspended connection is
        // ignored.
        locationClientConnector.connect(api, new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle bundle) {
                LocationTracker.this.requestUpdates(pointer);
            }

            @Override
            public void onConnectionSuspended(int cause) {
            }
        });
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        // A single result can hold several locations, and each one is forwarded separately.
        Iterator<Location> it = locationResult.getLocations().iterator();
        while (it.hasNext()) {
            getPointer().invoke(it.next());
        }
    }

    /**
     * This callback is unregistered and the API client disconnected. A later start connects and
     * registers again.
     */
    public void stop() {
        LocationServices.getFusedLocationProviderClient(this.context).removeLocationUpdates(this);
        locationClientConnector.disconnect();
    }
}
