/*
 * Reads every CardMarker as a ChatRef through the calling Gson's context, so ChatRef's fields get
 * whatever adapters that Gson has registered.
 */
package ru.telralor.app.execution.websocket.connector.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

import app.card.model.CardMarker;

import ru.telralor.app.data.entity.impl.common.ChatRef;

public class ProfileOptionsGroupDeserializer implements JsonDeserializer<CardMarker> {
    @Override
    public CardMarker deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return context.deserialize(json, ChatRef.class);
    }
}
