/*
 * Card marker that carries only a chat identifier, which Gson fills from the chat_id key.
 */
package ru.telralor.app.data.entity.impl.common;

import com.google.gson.annotations.SerializedName;

import app.card.model.CardMarker;

public class ChatRef implements CardMarker {
    @SerializedName("chat_id")
    private String chatId;
}
