/*
 * JsonModel backed by a HashMap. write serializes an object to a JSON string with a plain Gson,
 * read looks that string up and deserializes it into the requested class, and getString returns
 * the raw stored text. Contents live only as long as the instance, so each new MemoryJsonModel
 * starts empty.
 */
package app.map;

import java.util.HashMap;
import java.util.Map;

import core.storage.JsonModel;
import com.google.gson.Gson;
import ru.welveria.ovsa.execution.serialization.Serializer;

/** Test storage for the app's stores: JSON strings kept in memory. */
public final class MemoryJsonModel implements JsonModel {
    private final Map<String, String> values = new HashMap<>();
    private final Serializer serializer = new Serializer() {
        private final Gson gson = new Gson();

        @Override
        public String serialize(Object object) {
            return gson.toJson(object);
        }

        @Override
        public <T> T deserialize(String text, Class<T> type) {
            return gson.fromJson(text, type);
        }
    };

    @Override
    public <T> T read(String key, Class<T> type) {
        String text = values.get(key);
        // A missing key returns null without calling Gson. A stored string that does not fit the
        // requested type makes Gson throw.
        return text == null ? null : serializer.deserialize(text, type);
    }

    @Override
    public void write(String key, Object object) {
        // Writing null stores a null value under the key, so read and getString both return null,
        // just as for a key never written.
        values.put(key, object == null ? null : serializer.serialize(object));
    }

    @Override
    public String getString(String key) {
        return values.get(key);
    }

    @Override
    public Serializer getSerializer() {
        return serializer;
    }
}
