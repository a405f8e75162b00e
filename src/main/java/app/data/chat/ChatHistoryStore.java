package app.data.chat;

import java.util.HashMap;

import app.domain.chat.ChatHistoryCache;

import ru.telralor.app.data.entity.impl.history.History;

/**
 * History cache keyed per chat; entries are looked up by a chat_ prefixed key.
 */
public class ChatHistoryStore extends core.storage.EntityStore<History> implements ChatHistoryCache {

    public ChatHistoryStore(core.storage.JsonModel jsonModel) {
        super(jsonModel);
        new HashMap<>();
    }

    @Override
    protected Class<History> getEntityClass() {
        return History.class;
    }

    // The offset is not part of the key: one history entry is cached per chat
    private String cacheKey(String chatId, int offset) {
        // For example, chatId "42" gives the key "chat_42".
        return "chat_" + chatId;
    }

    @Override
    public String getCachedHistory(String chatId, int offset) {
        return getCached(cacheKey(chatId, offset));
    }
}
