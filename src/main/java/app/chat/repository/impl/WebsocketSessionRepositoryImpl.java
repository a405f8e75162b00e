/*
 * Entity store for the websocket session. It adds getSessionId, which reads the id from the loaded
 * session and gives null when no session is loaded.
 */
package app.chat.repository.impl;

import app.chat.repository.WebsocketSessionRepository;
import core.storage.EntityStore;
import core.storage.JsonModel;
import ru.telralor.app.data.entity.impl.common.WebsocketSession;

public class WebsocketSessionRepositoryImpl extends EntityStore<WebsocketSession> implements WebsocketSessionRepository {
    public WebsocketSessionRepositoryImpl(JsonModel jsonModel) {
        super(jsonModel);
    }

    @Override
    protected Class<WebsocketSession> getEntityClass() {
        return WebsocketSession.class;
    }

    @Override
    public String getSessionId() {
        WebsocketSession session = load();
        return session == null ? null : session.getId();
    }
}
