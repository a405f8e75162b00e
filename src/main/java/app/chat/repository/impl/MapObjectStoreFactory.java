/*
 * Builds MapObjectStore for dependency injection: get pulls a JsonModel from its provider and
 * passes it to newInstance, which calls the constructor.
 */
package app.chat.repository.impl;

import core.storage.JsonModel;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MapObjectStoreFactory implements Factory<MapObjectStore> {
    private final Provider<JsonModel> storageProvider;

    public MapObjectStoreFactory(Provider<JsonModel> storageProvider) {
        this.storageProvider = storageProvider;
    }

    public static MapObjectStoreFactory create(Provider<JsonModel> storageProvider) {
        return new MapObjectStoreFactory(storageProvider);
    }

    public static MapObjectStore newInstance(JsonModel storage) {
        return new MapObjectStore(storage);
    }

    @Override
    public MapObjectStore get() {
        // A new store is constructed on every call; only the storage it wraps may be shared,
        // depending on the provider.
        return newInstance(storageProvider.get());
    }
}
