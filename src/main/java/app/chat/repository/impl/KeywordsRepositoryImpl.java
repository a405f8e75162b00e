/*
 * Entity store for the chat keyword response. It only names the stored class, and all loading and
 * saving come from the base store.
 */
package app.chat.repository.impl;

import app.chat.repository.KeywordsRepository;
import core.storage.EntityStore;
import core.storage.JsonModel;
import ru.telralor.app.execution.websocket.response.ChatKeywordsResponse;

public class KeywordsRepositoryImpl extends EntityStore<ChatKeywordsResponse> implements KeywordsRepository {
    public KeywordsRepositoryImpl(JsonModel jsonModel) {
        super(jsonModel);
    }

    @Override
    protected Class<ChatKeywordsResponse> getEntityClass() {
        return ChatKeywordsResponse.class;
    }
}
