package core.storage;

import java.util.HashMap;
import java.util.Map;

/**
 * Application-wide store of single objects by their class: the chat being opened is put here
 * before its screen starts, and the chat screen's presenter reads it back.
 */
public class DataStorage {

    private final Map<Class<?>, Object> items = new HashMap<>();

    public synchronized <T> T get(Class<T> type) {
        return type.cast(items.get(type));
    }

    public synchronized void put(Object item) {
        items.put(item.getClass(), item);
    }
}
