/*
 * Per-chat store of settings built from one template list loaded from JSON. getForChat lazily
 * copies the template into typed settings for a chat, sorts them by id and caches the list in a
 * map. Later lookups, filters and single-setting puts all act on that cached list. The list
 * overload of put replaces a chat's whole list.
 */
package ru.telralor.app.data.entity.impl.container;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ru.telralor.app.data.entity.impl.common.ChatSetting;

public class ChatSettings {
    @SerializedName("settings")
    private List<ChatSetting<?>> settings;

    /**
     * Returned by getLastUpdateAppVersion; no method in this class changes it.
     */
    private int lastUpdateAppVersion = 896;

    /**
     * Cache keyed by chat id, filled lazily by getForChat or directly by put.
     */
    private Map<String, List<ChatSetting<?>>> map = new HashMap<>();

    private List<ChatSetting<?>> getForChat(String chatId) {
        List<ChatSetting<?>> result = map.get(chatId);
        if (result != null) {
            return result;
        }

        // Each chat gets fresh copies made by ChatSetting.create, so changing one chat's values
        // leaves the template and the other chats untouched.
        result = new ArrayList<>();
        for (ChatSetting<?> setting : settings) {
            result.add(ChatSetting.create(setting));
        }
        map.put(chatId, result);

        // Sorting after map.put still affects the cached list, because the map holds this same
        // list object.
        Collections.sort(result);

        return result;
    }

    public void update(ChatSettings newSettings) {
    }

    /**
     * Linear search by id that returns null when the chat has no setting with that id; as a side
     * effect it builds the chat's list if it is not cached yet.
     */
    public ChatSetting<?> getChatSetting(String chatId, int id) {
        for (ChatSetting<?> setting : getForChat(chatId)) {
            if (setting.getId() == id) {
                return setting;
            }
        }
        return null;
    }

    /**
     * A non-null type returns a copy holding only that type; the chat's cached list keeps every
     * setting. A null type returns the full list.
     */
    public List<ChatSetting<?>> getChatSettings(String chatId, ChatSetting.SettingType settingType) {
        List<ChatSetting<?>> result = getForChat(chatId);
        if (settingType != null) {
            result = new ArrayList<>(result);
            Iterator<ChatSetting<?>> iter = result.iterator();
            while (iter.hasNext()) {
                if (iter.next().getType() != settingType) {
                    iter.remove();
                }
            }
        }
        return result;
    }

    public int getLastUpdateAppVersion() {
        return lastUpdateAppVersion;
    }

    /**
     * Stores the given list as it is, without copying or sorting; later reads for this chat return
     * that list.
     */
    public void put(String chatId, List<ChatSetting<?>> settingList) {
        map.put(chatId, settingList);
    }

    /**
     * Removes every entry with the same id and then appends the new one at the end without
     * re-sorting, so replacing id 1 in the list [1, 2, 3] gives [2, 3, 1].
     */
    public void put(String chatId, ChatSetting<?> chatSetting) {
        List<ChatSetting<?>> result = getForChat(chatId);
        Iterator<ChatSetting<?>> iter = result.iterator();
        while (iter.hasNext()) {
            if (iter.next().getId() == chatSetting.getId()) {
                iter.remove();
            }
        }
        result.add(chatSetting);
        map.put(chatId, result);
    }
}
