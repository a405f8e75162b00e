/*
 * Keeps a JSON element as its serialized text inside a JsonRaw instead of mapping it to fields.
 */
package ru.telralor.app.execution.websocket.connector.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

import app.card.data.JsonRaw;

/**
 * описывает десириализицию {@link JsonRaw}
 */
public final class JsonRawDeserializer implements JsonDeserializer<JsonRaw> {

    @Override
    public JsonRaw deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonRaw jsonData;
        try {
            // String.valueOf gives the JSON text, so an object {"a":1} becomes the string {"a":1}.
            jsonData = new JsonRaw(String.valueOf(json));
        } catch(Exception e) {
            // Any failure still yields a JsonRaw, holding null.
            jsonData = new JsonRaw(null);
        }
        return jsonData;
    }
}
