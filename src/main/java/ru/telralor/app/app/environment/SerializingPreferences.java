/*
 * Stores and reads serialized objects in SharedPreferences, under keys namespaced by the current
 * auth login that is fetched from MosruApp on every read and write. write prefixes the key as
 * login:key and serializes the value, turning boxed primitives into their string form first. read
 * tries the prefixed key, falls back to the bare key, then deserializes into the requested class.
 * getString skips both the prefix and the serializer.
 */
package ru.telralor.app.app.environment;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import core.storage.JsonModel;
import ru.welveria.ovsa.execution.serialization.Serializer;

public class SerializingPreferences implements JsonModel {

    /**
     * Boxed types that write turns into strings with toString before serializing.
     */
    private static final Set<Class<?>> primitiveTypes = new HashSet<>();

    private SharedPreferences preferences;
    private Serializer serializer;

    static {
        primitiveTypes.add(Boolean.class);
        primitiveTypes.add(Character.class);
        primitiveTypes.add(Byte.class);
        primitiveTypes.add(Short.class);
        primitiveTypes.add(Integer.class);
        primitiveTypes.add(Long.class);
        primitiveTypes.add(Float.class);
        primitiveTypes.add(Double.class);
        primitiveTypes.add(Void.class);
    }

    public SerializingPreferences(SharedPreferences preferences, Serializer serializer) {
        this.preferences = preferences;
        this.serializer = serializer;
    }

    private String readRaw(String key) {
        return preferences.getString(key, null);
    }

    /**
     * For login u1 and key cards, this reads u1:cards first and only if that is absent reads
     * cards.
     */
    private String readWithFallback(String key, String login) {
        String prefixedKey = prefixedKey(key, login);
        String result = readRaw(prefixedKey);
        if (result == null) {
            result = readRaw(key);
        }
        return result;
    }

    private String prefixedKey(String key, String login) {
        // With no login the bare key is used: what was stored before sign-in (the session) is
        // what reads fall back to once a login is set.
        return login == null ? key : String.format("%s:%s", login, key);
    }

    private static boolean isPrimitiveWrapper(Object object) {
        return object != null && primitiveTypes.contains(object.getClass());
    }

    @Override
    public <T> T read(String key, Class<T> tClass) {
        String login = MosruApp.getInstance().getAuthLogin();
        String content = readWithFallback(key, login);
        return serializer.deserialize(content, tClass);
    }

    @Override
    public Serializer getSerializer() {
        return serializer;
    }

    @Override
    public void write(String key, Object object) {
        String login = MosruApp.getInstance().getAuthLogin();
        String prefixedKey = prefixedKey(key, login);
        // An Integer 5 is therefore serialized as the string "5", not as a number.
        Object safeObject = isPrimitiveWrapper(object) ? object.toString() : object;
        String content = serializer.serialize(safeObject);
        preferences.edit().putString(prefixedKey, content).apply();
    }

    @Override
    public String getString(String key) {
        // Reads the bare key only, never a login-prefixed one, and returns the stored text without
        // deserializing it.
        return preferences.getString(key, null);
    }
}
