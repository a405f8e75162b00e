/*
 * Entity store for the chat list response. It adds lookup by chat id, search and cached-JSON
 * export on top of the base load and save. Search goes through ChatSearch, which calls back into
 * load() and getKeywords(). getKeywords reads from the separate keyword repository, so search uses
 * both stores.
 */
package app.chat.repository.impl;

import androidx.annotation.Nullable;

import java.util.List;

import app.chat.model.Chat;
import app.chat.model.ChatKeywords;
import app.chat.repository.ChatListRepository;
import app.chat.repository.ChatSearch;
import app.chat.repository.KeywordsRepository;
import core.storage.EntityStore;
import core.storage.JsonModel;
import ru.telralor.app.execution.websocket.response.ChatKeywordsResponse;
import ru.telralor.app.execution.websocket.response.ChatListResponse;

public class ChatListRepositoryImpl extends EntityStore<ChatListResponse> implements ChatListRepository {

    private KeywordsRepository keywordsRepository;

    public ChatListRepositoryImpl(JsonModel jsonModel, KeywordsRepository keywordsRepository) {
        super(jsonModel);
        this.keywordsRepository = keywordsRepository;
    }

    @Nullable
    @Override
    public Chat findItemById(String itemId) {
        // A null id returns null at once, without loading the stored list.
        if (itemId == null) {
            return null;
        }

        ChatListResponse response = load();
        if (response == null) {
            return null;
        }

        // Linear scan; the first chat whose id equals the given one is returned.
        for (Chat item : response.getItems()) {
            if (itemId.equals(item.getChatId())) {
                return item;
            }
        }

        return null;
    }

    @Override
    public List searchItems(String q) {
        // ChatSearch calls this repository's load and getKeywords.
        return ChatSearch.search(this, q);
    }

    @Nullable
    @Override
    public List<ChatKeywords> getKeywords() {
        ChatKeywordsResponse keywordsResponse = keywordsRepository.load();
        // Null when no keyword response is stored; ChatSearch then matches by title only.
        return keywordsResponse != null
                ? keywordsResponse.getKeywords()
                : null;
    }

    @Override
    public String getCachedChatList(String query) {
        ChatListResponse response = load();
        if (response == null) {
            return null;
        }
        // Marks the loaded object as cached before it is serialized, so the returned JSON carries
        // that flag.
        response.setCached(true);
        return getJsonModel().getSerializer().serialize(response);
    }

    @Override
    public void cacheChatList(ChatListResponse response) {
        // Plain save through the base store, replacing any stored list.
        save(response);
    }

    @Override
    protected Class<ChatListResponse> getEntityClass() {
        return ChatListResponse.class;
    }
}
