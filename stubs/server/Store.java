// Part of the local replacement of the app's servers (see LocalServer): the in-memory storage
// that every handler reads and writes. Nothing is kept on disk.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

/** Named lists of JSON objects plus named single values; thread-safe. */
public final class Store {
    private final Map<String, List<JsonObject>> lists = new LinkedHashMap<>();
    private final Map<String, JsonElement> values = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(1);

    public long nextId() {
        return ids.getAndIncrement();
    }

    /** A copy of the list, in insertion order. */
    public synchronized List<JsonObject> list(String name) {
        return new ArrayList<>(lists.getOrDefault(name, List.of()));
    }

    public synchronized List<JsonObject> where(String name, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : lists.getOrDefault(name, List.of())) {
            if (filter.test(o)) out.add(o);
        }
        return out;
    }

    public synchronized JsonObject add(String name, JsonObject item) {
        lists.computeIfAbsent(name, k -> new ArrayList<>()).add(item);
        return item;
    }

    /** The first item whose field, as a string, equals value; null when none. */
    public synchronized JsonObject find(String name, String field, String value) {
        for (JsonObject o : lists.getOrDefault(name, List.of())) {
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) return o;
        }
        return null;
    }

    /** Removes every item whose field equals value; tells whether any was removed. */
    public synchronized boolean remove(String name, String field, String value) {
        List<JsonObject> list = lists.get(name);
        return list != null && list.removeIf(o -> o.has(field) && !o.get(field).isJsonNull()
                && o.get(field).getAsString().equals(value));
    }

    /** Removes this very item (not an equal one). */
    public synchronized void remove(String name, JsonObject item) {
        List<JsonObject> list = lists.get(name);
        if (list != null) list.removeIf(o -> o == item);
    }

    /** Empties the list. */
    public synchronized void clear(String name) {
        lists.remove(name);
    }

    public synchronized JsonElement get(String key) {
        return values.get(key);
    }

    public synchronized void put(String key, JsonElement value) {
        values.put(key, value);
    }
}
