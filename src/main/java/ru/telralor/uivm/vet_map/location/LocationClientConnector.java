/*
 * Manages the lifecycle of a Google Play services API client for LocationTracker. connect builds a
 * client for the given API with the caller's connection callbacks, and disconnect tears it down.
 * The caller learns of success only through those callbacks, since connection failures go to a
 * listener that drops them.
 */
package ru.telralor.uivm.vet_map.location;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationCallback;

/**
 * Builds a GoogleApiClient for a single API and keeps it in client. Each connect call disconnects
 * and replaces the stored client; disconnect ends it.
 */
public final class LocationClientConnector extends LocationCallback {
    private GoogleApiClient client;
    private final Context context;

    // Connection failures are ignored.
    private static final void handleConnectionFailure(ConnectionResult connectionResult) {
    }

    public LocationClientConnector(Context context) {
        this.context = context;
    }

    /**
     * Disconnecting first keeps at most one client alive. The client is stored before connect() so
     * that a disconnect during the connection attempt still reaches it.
     */
    public final void connect(Api<? extends Api.ApiOptions.NotRequiredOptions> api, GoogleApiClient.ConnectionCallbacks connectionCallbacks) {
        disconnect();
        final GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this.context);
        builder.addConnectionCallbacks(connectionCallbacks);
        builder.addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public final void onConnectionFailed(ConnectionResult connectionResult) {
                LocationClientConnector.handleConnectionFailure(connectionResult);
            }
        });
        builder.addApi(api);
        GoogleApiClient apiClient = builder.build();
        this.client = apiClient;
        apiClient.connect();
    }

    /**
     * A second call finds client null and does nothing.
     */
    public final void disconnect() {
        if (this.client != null) {
            this.client.disconnect();
            this.client = null;
        }
    }
}
