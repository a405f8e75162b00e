/*
 * Exposes the map API proxy built by MapApiClient.
 */
package app.map.api;

public interface MapComponent {
    MapApi getApi();
}
