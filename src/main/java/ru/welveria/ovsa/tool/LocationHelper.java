/*
 * Converts between address text and coordinates. Each lookup first asks the platform Geocoder for
 * one match. When Geocoder throws IOException or finds nothing, it falls back to an HTTP request
 * to an online geocoding service that answers in JSON. That fallback returns null on any
 * exception. The public lookup methods block the calling thread, while the two async methods run
 * them in an AsyncTask and pass the result, possibly null, to the callback on the main thread.
 */
package ru.welveria.ovsa.tool;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import app.chat.repository.impl.ContourPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All methods run synchronously, except methods with callback
 */
@Deprecated
public class LocationHelper {

    private Context context;
    private LocationManager locationManager;

    public LocationHelper(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Encodes the address as UTF-8 for the query and passes the URL through
     * ContourPreferences.onContour. It reads the reply line by line into one string, dropping line
     * breaks. Coordinates come from results[0].geometry.location; an empty results array, a
     * network error or a missing key all land in the catch and give null.
     */
    private Location geocodeAddressOnline(String address) {
        try {
            String encodedAddress = URLEncoder.encode(address, "utf-8");
            String httpRequest = String.format(
                    "http://maps.google.com/maps/api/geocode/json?address=%s&sensor=false&language=ru&YOUR_API_KEY",
                    encodedAddress);
            StringBuilder result = new StringBuilder();
            URL url = new URL(ContourPreferences.onContour(httpRequest));
            try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()))) {
                String line;
                while ((line = in.readLine()) != null) result.append(line);
            }

            JSONObject googleResponse = new JSONObject(result.toString());
            JSONArray results = new JSONArray(
                    googleResponse.getString("results")
            );
            JSONObject jsonResponse = results.getJSONObject(0)
                    .getJSONObject("geometry")
                    .getJSONObject("location");
            // GPS_PROVIDER only names the provider of this Location; the coordinates come from the
            // geocoder reply.
            Location loc = new Location(LocationManager.GPS_PROVIDER);
            loc.setLatitude(jsonResponse.getDouble("lat"));
            loc.setLongitude(jsonResponse.getDouble("lng"));
            return loc;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same request path as geocodeAddressOnline, but queried by latitude and longitude joined with
     * a comma. It returns the formatted_address of the first result.
     */
    private String reverseGeocodeOnline(Location location) {
        String httpRequest = String.format(
                "http://maps.google.com/maps/api/geocode/json?latlng=%s&sensor=false&language=ru&YOUR_API_KEY",
                location.getLatitude() + "," + location.getLongitude());

        try {
            StringBuilder result = new StringBuilder();
            URL url = new URL(ContourPreferences.onContour(httpRequest));
            try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()))) {
                String line;
                while ((line = in.readLine()) != null) result.append(line);
            }

            JSONObject googleResponse = new JSONObject(result.toString());
            JSONArray results = new JSONArray(
                    googleResponse.getString("results")
            );
            JSONObject jsonResponse = new JSONObject(
                    results.getString(0)
            );
            return jsonResponse.getString("formatted_address");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Geocoder is asked for at most one match; an empty list or an IOException sends the address
     * to the online lookup instead.
     */
    public Location getLocationFromName(String address) {
        Geocoder geocoder = new Geocoder(context);
        try {
            List<Address> addresses = geocoder.getFromLocationName(address, 1);
            if (addresses.size() > 0) {
                Location loc = new Location(LocationManager.GPS_PROVIDER);
                loc.setLatitude(addresses.get(0).getLatitude());
                loc.setLongitude(addresses.get(0).getLongitude());
                return loc;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return geocodeAddressOnline(address);
    }

    public String getAddressFromLocation(Location location) {
        Geocoder geocoder = new Geocoder(context);
        try {
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses.size() > 0) {
                Address address = addresses.get(0);
                StringBuilder addressText = new StringBuilder();

                // Lines are appended from the highest index down to 0, so their order is reversed:
                // street at index 0 and city at index 1 give city, street. With no lines the max
                // index is -1 and the loop is skipped.
                for (int i = address.getMaxAddressLineIndex(); i >= 0; i--) {
                    addressText.append(", ").append(address.getAddressLine(i));
                }

                // Drops the leading ", " added before the first appended line; with no lines the
                // online lookup is tried.
                if (addressText.length() > 0) return addressText.toString().substring(2);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return reverseGeocodeOnline(location);
    }

    public interface AddressCallback {
        void onAddressReceived(String address);
    }

    public interface LocationCallback {
        void onLocationReceived(Location location);
    }

    /**
     * Runs getAddressFromLocation on the AsyncTask background thread; onPostExecute delivers the
     * result on the main thread, which is null when both lookups fail.
     */
    public void getAddressAsync(Location location, AddressCallback callback) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                return getAddressFromLocation(location);
            }

            @Override
            protected void onPostExecute(String address) {
                callback.onAddressReceived(address);
            }
        }.execute();
    }

    /**
     * Same pattern for getLocationFromName, delivering the Location or null.
     */
    public void getLocationAsync(String address, LocationCallback callback) {
        new AsyncTask<Void, Void, Location>() {
            @Override
            protected Location doInBackground(Void... voids) {
                return getLocationFromName(address);
            }

            @Override
            protected void onPostExecute(Location location) {
                callback.onLocationReceived(location);
            }
        }.execute();
    }
}
