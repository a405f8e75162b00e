/*
 * Stores chat settings as JSON through the base entity store. Defaults come from a bundled raw
 * JSON resource. load() merges those defaults into the stored settings whenever their recorded app
 * version differs from 896. putSetting changes one keyed entry on the in-memory value and saves
 * the whole container. reset() drops the in-memory value.
 */
package app.chat.repository.impl;

import android.content.Context;

import app.chat.repository.ChatSettingsRepository;
import core.storage.EntityStore;
import core.storage.JsonModel;
import ru.welveria.ovsa.tool.TextTools;
import ru.telralor.app.R;
import ru.telralor.app.data.entity.impl.common.ChatSetting;
import ru.telralor.app.data.entity.impl.container.ChatSettings;

public class ChatSettingsRepositoryImpl extends EntityStore<ChatSettings> implements ChatSettingsRepository {

    private Context context;

    public ChatSettingsRepositoryImpl(JsonModel jsonModel, Context context) {
        super(jsonModel);
        this.context = context;
    }

    @Override
    public void reset() {
        // Clears only the in-memory value field; nothing is removed from storage here.
        value = null;
    }

    @Override
    public void putSetting(ChatSetting<?> chatSetting, String k) {
        // Works on the value field directly rather than calling load(), so value must already be
        // set.
        value.put(k, chatSetting);
        save(value);
    }

    @Override
    protected Class<ChatSettings> getEntityClass() {
        return ChatSettings.class;
    }

    @Override
    protected ChatSettings createDefault() {
        // Reads the bundled JSON and deserializes it with the same serializer as stored data.
        String jsonSettings = TextTools.readRawText(context.getResources(), R.raw.default_chat_settings);
        return jsonModel.getSerializer().deserialize(jsonSettings, ChatSettings.class);
    }

    @Override
    public synchronized ChatSettings load() {
        ChatSettings chatSettings = super.load();
        // Assumes super.load() returns an object; getLastUpdateAppVersion is called on it with no
        // null check.
        int lastVersion = chatSettings.getLastUpdateAppVersion();

        // merge in the bundled defaults when the settings were saved by another app version
        if (lastVersion != 896) {
            // Each call to createDefault re-reads and re-parses the resource.
            chatSettings.update(createDefault());
        }

        return chatSettings;
    }
}
