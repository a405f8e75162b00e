// Part of the local replacement of the app's servers (see LocalServer): the district map API
// (app.map.api.MapApi) and the open-data API with closed roads (app.alrarex.network.MapApi).
package server;

final class MapHandler {
    private MapHandler() {
    }

    static void register(Http.Routes routes, Store store) {
    }
}
