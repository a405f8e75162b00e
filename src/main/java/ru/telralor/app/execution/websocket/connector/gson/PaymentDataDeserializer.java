/*
 * Reads PaymentData2 with its own Gson, whose only adapter keeps JsonRaw fields as raw JSON text.
 */
package ru.telralor.app.execution.websocket.connector.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

import app.card.data.JsonRaw;
import app.consultation.form.PaymentData2;

/**
 * описывает десириализицию {@link PaymentData2}
 */
public class PaymentDataDeserializer implements JsonDeserializer<PaymentData2> {

    private final Gson gson;

    public PaymentDataDeserializer() {
        // Dates and other types inside the payment data get Gson's defaults, not the seconds
        // format that DateSerializer applies.
        this.gson = new GsonBuilder()
                .registerTypeAdapter(JsonRaw.class, new JsonRawDeserializer())
                .create();
    }

    @Override
    public PaymentData2 deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return gson.fromJson(json, PaymentData2.class);
    }
}
