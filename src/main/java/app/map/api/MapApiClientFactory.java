/*
 * Constructs a new MapApiClient, and so a new OkHttp client and proxy, on each get or create call.
 * Only the factory is a lazily created holder singleton.
 */
package app.map.api;

public final class MapApiClientFactory implements dagger.internal.Factory<MapApiClient> {
    @Override
    public MapApiClient get() {
        return create();
    }

    private static final class SingletonHolder {
        private static final MapApiClientFactory INSTANCE = new MapApiClientFactory();
    }

    public static MapApiClientFactory getInstance() {
        return MapApiClientFactory.SingletonHolder.INSTANCE;
    }

    public static MapApiClient create() {
        return new MapApiClient();
    }
}
