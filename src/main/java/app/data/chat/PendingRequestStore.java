/*
 * Keeps, per chat id, a list of pending SendMessageRequest objects as Gson JSON in
 * SharedPreferences, using the chat id itself as the preference key. addRequest appends by
 * reading, extending and rewriting the whole list, getRequests reads it back, and removeByKey
 * drops the entire list.
 */
package app.data.chat;

import android.content.SharedPreferences;

import app.chat.model2.BaseMessage;
import app.chat.request.SendMessageRequest;
import app.domain.chat.PendingRequestCache;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PendingRequestStore implements PendingRequestCache {

    private SharedPreferences preferences;
    private Gson gson;
    private Type listType;

    public PendingRequestStore(SharedPreferences preferences) {
        this.preferences = preferences;
        this.gson = new Gson();
        // TypeToken keeps the full generic list type so Gson can rebuild the nested request
        // elements.
        this.listType = new TypeToken<List<SendMessageRequest<BaseMessage>>>() {}.getType();
    }

    @Override
    public void removeByKey(String key) {
        preferences.edit().remove(key).apply();
    }

    @Override
    public List<SendMessageRequest<BaseMessage>> getRequests(String chatId) {
        // Returns null when nothing is stored under the id, since Gson gives null for null input.
        return gson.fromJson(preferences.getString(chatId, null), listType);
    }

    @Override
    public void addRequest(String chatId, SendMessageRequest<BaseMessage> request) {
        List<SendMessageRequest<BaseMessage>> requests = gson.fromJson(preferences.getString(chatId, null), listType);
        if (requests == null) {
            requests = new ArrayList<>();
        }

        requests.add(request);
        preferences.edit().putString(chatId, gson.toJson(requests)).apply();
    }

}
