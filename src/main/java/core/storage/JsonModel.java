/*
 * Reads and writes objects as serialized text under string keys.
 */
package core.storage;

import ru.welveria.ovsa.execution.serialization.Serializer;

/**
 * Key-value storage of serialized objects (SerializingPreferences).
 */
public interface JsonModel {

    <T> T read(String key, Class<T> type);

    /**
     * EntityStore.clear writes null here.
     */
    void write(String key, Object object);

    String getString(String key);

    Serializer getSerializer();
}
