/*
 * Turns chat message JSON into a ChatMessage or a TextMessage. It uses a private Gson with
 * seconds-based dates and adapters for payment data, raw JSON and file links.
 */
package ru.telralor.app.execution.websocket.connector.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.Date;

import app.card.data.JsonRaw;
import app.chat.message.ChatMessage;
import app.chat.message.TextMessage;
import app.consultation.form.PaymentData2;
import app.consultation.form.ScreenData;

public class ChatMessageDeserializer implements JsonDeserializer<ChatMessage> {

    /**
     * A separate Gson with no ChatMessage adapter, so parsing here doesn't recurse into this
     * class.
     */
    private Gson gson = new GsonBuilder()
            .registerTypeAdapter(Date.class, new DateSerializer())
            .registerTypeAdapter(PaymentData2.class, new PaymentDataDeserializer())
            .registerTypeAdapter(JsonRaw.class, new JsonRawDeserializer())
            .registerTypeAdapter(ScreenData.FileLink.class, new LinkDeserializer())
            .create();
    @Override
    public ChatMessage deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        ChatMessage result;
        try {
            result = gson.fromJson(json, ChatMessage.class);
            // The TextMessage parse runs every time but is kept only when message.exposeCount is
            // non-null.
            ChatMessage exposedResult = gson.fromJson(json, TextMessage.class);
            if(result.message.exposeCount != null) {
                result = exposedResult;
            }
        } catch (Throwable th) {
            // Any exception from either parse or from the check, including a missing message
            // object, yields null.
            result = null;
        }
        return result;
    }
}
