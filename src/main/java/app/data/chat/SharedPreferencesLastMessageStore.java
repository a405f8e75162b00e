/*
 * Keeps a map from chat id to last message id as one Gson JSON string under the preference key
 * chatLastMessages. putLastMessage and mergeLastMessages both read the map, treat a missing value
 * as empty, update it and write the whole map back; clear deletes the key and getMap returns the
 * parsed map.
 */
package app.data.chat;

import android.content.SharedPreferences;

import app.chat.model.Chat;
import app.domain.chat.LastMessageStore;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SharedPreferencesLastMessageStore implements LastMessageStore {

    private SharedPreferences preferences;
    private Gson gson;
    private Type mapType;

    public SharedPreferencesLastMessageStore(SharedPreferences preferences) {
        this.preferences = preferences;
        this.gson = new Gson();
        this.mapType = new TypeToken<Map<String,Long>>() {}.getType();
    }

    @Override
    public void putLastMessage(String chatId, long messageId) {
        Map<String,Long> map = null;
        String data = preferences.getString("chatLastMessages", null);
        if (data != null) {
            map = gson.fromJson(data, mapType);
        }

        if (map == null) {
            map = new HashMap<>();
        }

        map.put(chatId, messageId);
        preferences.edit().putString("chatLastMessages", gson.toJson(map)).apply();
    }

    /*
    Этот метод используется для сохранения последних сообщений для каждого чата
     */
    @Override
    public void saveLastMessages(List<Chat> chats) {
        // Keyed by the last message's own chat id; chats with no last message or no chat id are
        // skipped, and if two chats share a chat id the later one in the list wins.
        Map<String,Long> lastMessages = new HashMap<>();
        for (Chat chat: chats) {
            if (chat.getLastMessage() == null || chat.getLastMessage().getChatId() == null) {
                continue;
            }

            lastMessages.put(chat.getLastMessage().getChatId(), chat.getLastMessage().message.messageId);
        }

        mergeLastMessages(lastMessages);
    }

    public void mergeLastMessages(Map<String, Long> other) {
        Map<String,Long> map = null;
        String data = preferences.getString("chatLastMessages", null);
        if (data != null) {
            map = gson.fromJson(data, mapType);
        }

        if (map == null) {
            map = new HashMap<>();
        }

        // putAll overwrites shared ids and keeps the rest: stored {a=5, b=7} merged with {b=9,
        // c=1} gives {a=5, b=9, c=1}.
        map.putAll(other);
        preferences.edit().putString("chatLastMessages", gson.toJson(map)).apply();
    }

    @Override
    public void clear() {
        preferences.edit().remove("chatLastMessages").apply();
    }

    @Override
    public Map<String,Long> getMap() {
        String data = preferences.getString("chatLastMessages", null);
        // Null, not an empty map, when nothing has been saved or after clear.
        if (data == null) {
            return null;
        }
        return gson.fromJson(data, mapType);
    }
}
