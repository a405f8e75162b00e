package app.data.chat;

import java.util.HashMap;

import app.domain.chat.ChatHistoryCache;

import ru.telralor.app.data.entity.impl.history.History;

/**
 * History cache keyed per chat; entries are looked up by a chat_ prefixed key.
 */
public class ChatHistoryStore extends o.a.a.j.a.c<History> implements ChatHistoryCache {

    public ChatHistoryStore(o.a.a.j.a.g_2 jsonModel) {
        super(jsonModel);
        new HashMap<>();
    }

    @Override
    protected Class<History> l() {
        return History.class;
    }

    // The offset is not part of the key: one history entry is cached per chat
    private String cacheKey(String chatId, int offset) {
        // For example, chatId "42" gives the key "chat_42".
        return "chat_" + chatId;
    }

    @Override
    public String getCachedHistory(String chatId, int offset) {
        return j(cacheKey(chatId, offset));
    }
}
