/*
 * Gson container that wraps the chat list found under the items key.
 */
package ru.telralor.app.data.entity.impl.container;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.chat.model.Chat;

public class Chats {
    @SerializedName("items")
    private List<Chat> items;

    public Chats(List<Chat> items) {
        this.items = items;
    }

    public List<Chat> getItems() {
        return items;
    }
}
