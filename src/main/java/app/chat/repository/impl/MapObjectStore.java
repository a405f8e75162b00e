/*
 * Binds the EntityStore base, built on a JsonModel, to DatasetListResponse and exposes it as a
 * MapPointRepository; getEntityClass, the one override, returns that class to the base.
 */
package app.chat.repository.impl;

import app.chat.repository.MapPointRepository;
import core.storage.EntityStore;
import core.storage.JsonModel;
import kotlin.jvm.internal.Intrinsics;
import ru.telralor.app.data.entity.impl.map.DatasetListResponse;

public final class MapObjectStore
extends EntityStore<DatasetListResponse> implements MapPointRepository {
    public MapObjectStore(JsonModel storage) {
        super(storage);
        Intrinsics.checkNotNullParameter(storage, "storage");
    }

    @Override
    protected Class<DatasetListResponse> getEntityClass() {
        return DatasetListResponse.class;
    }
}
