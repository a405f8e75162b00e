/*
 * Serializer that converts objects to and from JSON strings with a single Gson. By default that
 * Gson writes null fields and carries this package's adapters for dates, chat settings, chat
 * messages, card markers and raw JSON.
 */
package ru.telralor.app.execution.websocket.connector.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

import app.card.data.JsonRaw;
import app.card.model.CardMarker;
import app.chat.message.ChatMessage;

import ru.welveria.ovsa.execution.serialization.Serializer;
import ru.telralor.app.data.entity.impl.common.ChatSetting;

/**
 * реализация {@link Serializer}, использует {@link Gson}
 */
public class GsonSerializer implements Serializer {

    private Gson gson;

    public GsonSerializer() {
        this(
                new GsonBuilder()
                        .serializeNulls()
                        .registerTypeAdapter(Date.class, new DateSerializer())
                        .registerTypeAdapter(ChatSetting.class, new ChatSettingDeserializer())
                        .registerTypeAdapter(ChatMessage.class, new ChatMessageDeserializer())
                        .registerTypeAdapter(CardMarker.class, new ProfileOptionsGroupDeserializer())
                        .registerTypeAdapter(JsonRaw.class, new JsonRawDeserializer())
                        .create()
        );
    }

    /**
     * Lets callers supply their own Gson; the adapters above then apply only if that Gson has
     * them.
     */
    public GsonSerializer(Gson gson) {
        this.gson = gson;
    }

    @Override
    public <T> T deserialize(String json, Class<T> clazz) {
        T result;
        try {
            result = gson.fromJson(json, clazz);
        } catch(Exception e) {
            // On an exception, the stack trace is printed and the same parse is tried once more; a
            // second failure reaches the caller.
            e.printStackTrace();
            result = gson.fromJson(json, clazz);
        }
        return result;
    }

    @Override
    public String serialize(Object obj) {
        return gson.toJson(obj);
    }
}
